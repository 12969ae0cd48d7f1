package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for Firebase Realtime Database's internal Path: the keys from the root. */
public final class Path {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastTime;
    private static long sequence;

    final List<String> keys = new ArrayList<>();

    public Path(String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public Path child(String path) {
        Path child = new Path(path);
        child.keys.addAll(0, keys);
        return child;
    }

    /** The last key, null at the root. */
    public String key() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    boolean overlaps(Path other) {
        int n = Math.min(keys.size(), other.keys.size());
        return keys.subList(0, n).equals(other.keys.subList(0, n));
    }

    /** A new child key: 8 characters of the time, then 12 of a counter, so later keys sort after. */
    public static synchronized String pushKey() {
        long time = Math.max(System.currentTimeMillis(), lastTime);
        // The last 12 characters come from a counter that restarts at zero each new millisecond,
        // unlike Firebase push ids, whose last 12 characters are random and only incremented
        // within the same millisecond.
        sequence = time == lastTime ? sequence + 1 : 0;
        lastTime = time;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, time >>>= 6) {
            key[i] = PUSH_CHARS.charAt((int) (time & 63));
        }
        long count = sequence;
        for (int i = 19; i >= 8; i--, count >>>= 6) {
            key[i] = PUSH_CHARS.charAt((int) (count & 63));
        }
        return new String(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Path && keys.equals(((Path) other).keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}

package com.google.firebase.database.core;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.Query;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database's internal Repo: the tree of one
 * database and the listeners registered on it. A node is a String, Long, Double or Boolean leaf,
 * or a map of children in key order; nodes are never changed in place, a write builds a new root.
 * Listener callbacks are posted on the main looper after the write that caused them.
 */
public final class Repo {
    /** Keys that are 32-bit integers first, by value, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (x, y) -> {
        Integer i = index(x), j = index(y);
        if (i != null && j != null) {
            return i.compareTo(j);
        }
        return i != null ? -1 : j != null ? 1 : x.compareTo(y);
    };

    private Object root;
    private final List<EventRegistration> registrations = new ArrayList<>();

    private static Integer index(String key) {
        // Only keys of at most nine digits count as integers, so "2000000000" sorts as a string
        // after every integer key, unlike Firebase, which orders any key that fits in 32 bits by
        // value.
        return key.matches("-?(0|[1-9][0-9]{0,8})") ? Integer.valueOf(key) : null;
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The node at path below value, or null. */
    public static Object at(Object value, Path path) {
        for (String key : path.keys) {
            value = children(value).get(key);
        }
        return value;
    }

    /** The children of a node in key order (none for a leaf). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : Collections.emptyMap();
    }

    /** A node as getValue hands it out: maps copied, so the caller may change them. */
    public static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        children(value).forEach((key, child) -> map.put(key, copy(child)));
        return map;
    }

    /** The node stored for a value the app writes: POJOs become the map of their getters. */
    static Object node(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && !Double.isInfinite(number) ? (Object) ((Number) value).longValue() : number;
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            // Stored as the device clock at the write, unlike Firebase, where the server's clock
            // sets the value.
            if ("timestamp".equals(((Map<?, ?>) value).get(".sv"))) {
                return now;
            }
            ((Map<?, ?>) value).forEach((key, child) -> put(map, String.valueOf(key), node(child, now)));
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                put(map, String.valueOf(i), node(list.get(i), now));
            }
        } else {
            // Reads public getters only, unlike Firebase's class mapper, which also reads public
            // fields and honours @Exclude and @PropertyName.
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || getter.getParameterCount() != 0
                        || Modifier.isStatic(getter.getModifiers()) || getter.getDeclaringClass() == Object.class) {
                    continue;
                }
                try {
                    put(map, Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), node(getter.invoke(value), now));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Can't read " + name + " of " + value.getClass(), e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object child) {
        if (child != null) {
            map.put(key, child);
        }
    }

    /** value with the node at path (from keys[i] on) replaced by child; empty maps vanish. */
    private static Object with(Object value, List<String> keys, int i, Object child) {
        if (i == keys.size()) {
            return child;
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        map.putAll(children(value));
        Object replaced = with(map.get(keys.get(i)), keys, i + 1, child);
        map.remove(keys.get(i));
        put(map, keys.get(i), replaced);
        return map.isEmpty() ? null : map;
    }

    /** The data a query sees: with a limit, only its last children. */
    static Object view(Object value, Query query) {
        if (!query.params.hasLimit() || !(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        map.putAll(children(value));
        Iterator<String> keys = map.keySet().iterator();
        for (int extra = map.size() - query.params.limit; extra > 0; extra--) {
            keys.next();
            keys.remove();
        }
        return map;
    }

    public synchronized Object get(Query query) {
        return view(at(root, query.path), query);
    }

    public synchronized void set(Path path, Object value) {
        Object old = root;
        root = with(root, path.keys, 0, node(value, System.currentTimeMillis()));
        for (EventRegistration registration : registrations) {
            if (registration.query.path.overlaps(path)) {
                Object before = view(at(old, registration.query.path), registration.query);
                Object after = view(at(root, registration.query.path), registration.query);
                if (!Objects.equals(before, after)) {
                    registration.deliver(before, after);
                }
            }
        }
    }

    public synchronized void add(EventRegistration registration) {
        registrations.add(registration);
        registration.deliver(null, get(registration.query));
    }

    /** Removes the registrations of listener at path, whatever their query parameters. */
    public synchronized void remove(Path path, Object listener) {
        for (Iterator<EventRegistration> i = registrations.iterator(); i.hasNext(); ) {
            EventRegistration registration = i.next();
            if (registration.listener == listener && registration.query.path.equals(path)) {
                registration.removed = true;
                i.remove();
            }
        }
    }

    /** Loads a JSON seed as the starting tree. */
    public synchronized void seed(InputStream json) {
        try (InputStream in = json) {
            root = node(map(new JSONObject(new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)))), 0);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Bad database seed", e);
        }
    }

    private static Map<String, Object> map(JSONObject json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? map((JSONObject) value) : value);
        }
        return map;
    }
}

package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

/** Stand-in for Firebase Realtime Database's DataSnapshot. */
public class DataSnapshot {
    final String key;
    final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Path child = new Path(path);
        return new DataSnapshot(child.key(), Repo.at(value, child));
    }

    public String getKey() {
        return key;
    }

    /** getValue(): String, Long, Double, Boolean, a Map of children, or null. */
    public Object getValue() {
        // Children keyed 0, 1, 2 come back as a Map here, unlike Firebase, which gives a List.
        return Repo.copy(value);
    }
}

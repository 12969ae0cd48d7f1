package com.google.firebase.database.core;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.Query;

import java.util.Map;
import com.google.firebase.database.DataSnapshot;

/** Stand-in for Firebase Realtime Database's internal ChildEventRegistration. */
public class ChildEventRegistration extends EventRegistration {
    /**
     * In this stub the repo argument is ignored, while Firebase's own registration keeps it; here
     * events are raised only through the static Repo helpers.
     */
    public ChildEventRegistration(Repo repo, ChildEventListener listener, Query spec) {
        super(spec, listener);
    }

    @Override
    protected void deliver(Object before, Object after) {
        ChildEventListener listener = (ChildEventListener) this.listener;
        Map<String, Object> old = Repo.children(before);
        Map<String, Object> now = Repo.children(after);
        for (Map.Entry<String, Object> child : old.entrySet()) {
            if (!now.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                raise(() -> listener.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> child : now.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
            String previousKey = previous;
            if (!old.containsKey(child.getKey())) {
                raise(() -> listener.onChildAdded(snapshot, previousKey));
            } else if (!old.get(child.getKey()).equals(child.getValue())) {
                raise(() -> listener.onChildChanged(snapshot, previousKey));
            }
            previous = child.getKey();
        }
    }
}

package com.google.firebase.database.core;

import com.google.firebase.database.Query;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.ValueEventListener;

/** Stand-in for Firebase Realtime Database's internal ValueEventRegistration. */
public class ValueEventRegistration extends EventRegistration {
    /**
     * The repo argument is ignored here; Firebase's registration keeps it.
     */
    public ValueEventRegistration(Repo repo, ValueEventListener listener, Query spec) {
        super(spec, listener);
    }

    @Override
    protected void deliver(Object before, Object after) {
        DataSnapshot snapshot = new DataSnapshot(query.path.key(), after);
        raise(() -> ((ValueEventListener) listener).onDataChange(snapshot));
    }
}

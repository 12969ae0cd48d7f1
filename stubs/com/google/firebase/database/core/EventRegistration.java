package com.google.firebase.database.core;

import com.google.firebase.database.Query;

/**
 * Part of the Firebase Realtime Database stand-in: a listener registered on a query of the
 * in-process tree (the internal EventRegistration behind ValueEventRegistration and ChildEventRegistration).
 */
public abstract class EventRegistration {
    final Query query;
    final Object listener;
    volatile boolean removed;

    protected EventRegistration(Query query, Object listener) {
        this.query = query;
        this.listener = listener;
    }

    /** Posts the events for the query's data going from before to after (before is null when added). */
    protected abstract void deliver(Object before, Object after);

    /** Runs a callback on the main looper unless this registration is removed by then. */
    void raise(Runnable callback) {
        Repo.post(() -> {
            if (!removed) {
                callback.run();
            }
        });
    }
}

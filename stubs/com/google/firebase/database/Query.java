package com.google.firebase.database;

import com.google.firebase.database.core.EventRegistration;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.ValueEventRegistration;
import com.google.firebase.database.core.view.QueryParams;
import com.google.firebase.database.core.ChildEventRegistration;
import com.google.firebase.database.core.Repo;

/**
 * Stand-in for Firebase Realtime Database's Query: a path of the in-process
 * tree with its parameters; the fields and constructor are the internals the app's inlined
 * limitToLast and listener registrations use.
 */
public class Query {
    public final Repo repo;
    public final Path path;
    public final QueryParams params;
    public final boolean orderByCalled;

    public Query(Repo repo, Path path, QueryParams params, boolean orderByCalled) {
        this.repo = repo;
        this.path = path;
        this.params = params;
        this.orderByCalled = orderByCalled;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        addEventRegistration(new ChildEventRegistration(repo, listener, getSpec()));
        return listener;
    }

    public void addEventRegistration(EventRegistration registration) {
        repo.add(registration);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Reads the value at the call and never raises onCancelled, unlike Firebase, which may
        // wait for the server before calling back; the callback is still posted to the main
        // looper.
        DataSnapshot snapshot = new DataSnapshot(path.key(), repo.get(this));
        Repo.post(() -> listener.onDataChange(snapshot));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        addEventRegistration(new ValueEventRegistration(repo, listener, getSpec()));
        return listener;
    }

    /** getSpec(): here the query itself. */
    public Query getSpec() {
        return this;
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.remove(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.remove(path, listener);
    }
}

package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's ChildEventListener (minified d.d.c.n.a). */
public interface ChildEventListener {
    /** onChildAdded */
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    /** onChildChanged */
    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    /** onChildRemoved */
    void onChildRemoved(DataSnapshot snapshot);

    /** onChildMoved (never raised: children keep their key order) */
    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    /** onCancelled */
    void onCancelled(DatabaseError error);
}

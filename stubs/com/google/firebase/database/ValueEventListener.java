package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's ValueEventListener (minified d.d.c.n.o). */
public interface ValueEventListener {
    /** onDataChange */
    void onDataChange(DataSnapshot snapshot);

    /** onCancelled */
    void onCancelled(DatabaseError error);
}

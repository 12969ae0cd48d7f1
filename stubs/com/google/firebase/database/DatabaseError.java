package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's DatabaseError (minified d.d.c.n.c_2); the in-process database raises none. */
public class DatabaseError {
}

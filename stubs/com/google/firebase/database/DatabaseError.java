package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's DatabaseError; the in-process database raises none. */
public class DatabaseError {
}

package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.Path;

import java.util.HashMap;
import java.util.Map;
import com.google.firebase.database.core.Repo;

/**
 * Stand-in for Firebase Realtime Database's FirebaseDatabase: an in-process
 * database, one tree per database name, shared by everything in the process (that is, by the
 * FirebaseApp). The default database starts from the server settings in seed.json
 * beside this file.
 */
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> databases = new HashMap<>();
    private static FirebaseApp app;

    final Repo repo = new Repo();

    /** getInstance(): the default database. */
    public static FirebaseDatabase getInstance() {
        return getInstance("");
    }

    /** getInstance(name): the database of that name (the app passes c.v.b_2.e(key) or an address). */
    public static synchronized FirebaseDatabase getInstance(String name) {
        if (app != FirebaseApp.getInstance()) {
            app = FirebaseApp.getInstance();
            databases.clear();
        }
        // Any string names a database here, unlike Firebase, which takes it as a database URL and
        // throws on one it cannot parse.
        FirebaseDatabase database = databases.get(name);
        if (database == null) {
            database = new FirebaseDatabase();
            databases.put(name, database);
            if (name.isEmpty()) {
                database.repo.seed(FirebaseDatabase.class.getResourceAsStream("seed.json"));
            }
        }
        return database;
    }

    /** getReference(): the root. */
    public DatabaseReference getReference() {
        return new DatabaseReference(repo, new Path(""));
    }
}

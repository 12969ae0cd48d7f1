package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.view.QueryParams;
import com.google.firebase.database.core.Repo;

/** Stand-in for Firebase Realtime Database's DatabaseReference. */
public class DatabaseReference extends Query {
    public DatabaseReference(Repo repo, Path path) {
        super(repo, path, new QueryParams(), false);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(repo, path.child(pathString));
    }

    /** push(): a child with a new key that sorts after the keys pushed before it. */
    public DatabaseReference push() {
        return child(Path.pushKey());
    }

    /** setValue(value): null deletes. */
    public Task<Void> setValue(Object value) {
        // Returns a finished Task; Firebase's completes only once the server confirms.
        repo.set(path, value);
        return Tasks.forResult(null);
    }
}

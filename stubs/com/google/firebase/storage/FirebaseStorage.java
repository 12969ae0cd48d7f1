// Stand-in for Firebase Storage's FirebaseStorage: the stored files live in a
// folder "storage" of the app's own files dir, each under its storage path.
package com.google.firebase.storage;

import java.io.File;
import com.google.firebase.FirebaseApp;

public class FirebaseStorage {
    final File root;

    FirebaseStorage(File root) {
        this.root = root;
    }

    /**
     * A new instance over a local folder on every call; Firebase returns a cached instance.
     */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(new File(FirebaseApp.getInstance().applicationContext.getFilesDir(), "storage"));
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}

// Stand-in for Firebase Storage's UploadTask and its TaskSnapshot: queue()
// writes the bytes or the file into the storage folder under the reference's path.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    final StorageReference ref;
    final Uri file;
    byte[] bytes;

    /**
     * Metadata and the resume URI are ignored here.
     */
    public UploadTask(StorageReference ref, Object metadata, Uri file, Uri existingUploadUri) {
        this.ref = ref;
        this.file = file;
    }

    UploadTask(StorageReference ref, byte[] bytes) {
        this(ref, null, null, null);
        this.bytes = bytes;
    }

    public void queue() {
        try {
            // Writes on the calling thread; Firebase uploads in the background.
            StorageReference.copy(bytes != null ? new ByteArrayInputStream(bytes) : new FileInputStream(file.getPath()), ref.file());
            source.setResult(new TaskSnapshot());
        } catch (IOException e) {
            source.setException(e);
        }
    }

    public static class TaskSnapshot {
    }
}

// Stand-in for Firebase Storage's StorageReference: a path in the storage folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    final FirebaseStorage storage;
    final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    File file() {
        return new File(storage.root, path);
    }

    public StorageReference child(String child) {
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public Task<Void> delete() {
        if (!file().delete()) {
            // Fails with a FileNotFoundException here; Firebase fails the task with a
            // StorageException.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(null);
    }

    // getFile(File): copies the stored file to dest
    public FileDownloadTask getFile(File dest) {
        FileDownloadTask task = new FileDownloadTask();
        try {
            // Copies on the calling thread, so the task is already done when returned; Firebase
            // downloads in the background.
            copy(new FileInputStream(file()), dest);
            task.source.setResult(new FileDownloadTask.TaskSnapshot());
        } catch (IOException e) {
            task.source.setException(e);
        }
        return task;
    }

    // putBytes(byte[]): the upload starts at once
    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask(this, bytes);
        task.queue();
        return task;
    }

    static void copy(InputStream in, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        try (InputStream from = in; OutputStream to = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = from.read(buffer)) > 0; ) {
                to.write(buffer, 0, n);
            }
        }
    }
}

// Stand-in for Firebase Storage's FileDownloadTask and its TaskSnapshot.
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    /**
     * Empty here; Firebase's snapshot reports byte counts.
     */
    public static class TaskSnapshot {
    }
}

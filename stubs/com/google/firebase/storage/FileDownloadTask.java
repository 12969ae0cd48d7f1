// Stand-in for Firebase Storage's FileDownloadTask (d.d.c.a0.c_2) and its TaskSnapshot (c_2.a).
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    public static class TaskSnapshot {
    }
}

// Stand-in for Firebase Storage's StorageTask: an upload or download whose outcome
// is a real play-services Task; listeners run on the main thread.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Not a Task itself, unlike Firebase's StorageTask, so only these two listener methods exist.
 */
public class StorageTask<R> {
    final TaskCompletionSource<R> source = new TaskCompletionSource<>();

    public StorageTask<R> addOnSuccessListener(OnSuccessListener<? super R> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<R> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }
}

package com.google.firebase.functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the first step of a Firebase Functions call: getting the
 * call's context; there are no sign-in tokens here.
 */
public class ContextContinuation implements Continuation<Void, Task<Void>> {
    public ContextContinuation(FirebaseFunctions functions) {
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        return Tasks.forResult(null);
    }
}

package com.google.firebase.functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Stand-in for the step of a Firebase Functions call that calls the function. */
public class CallContinuation implements Continuation<Void, Task<HttpsCallableResult>> {
    private final FirebaseFunctions functions;
    private final String name;
    private final Object data;

    /**
     * The options are ignored here, while Firebase Functions applies them to the call.
     */
    public CallContinuation(FirebaseFunctions functions, String name, Object data, HttpsCallOptions options) {
        this.functions = functions;
        this.name = name;
        this.data = data;
    }

    @Override
    public Task<HttpsCallableResult> then(Task<Void> task) {
        return functions.call(name, data);
    }
}

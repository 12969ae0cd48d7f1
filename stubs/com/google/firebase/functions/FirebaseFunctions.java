package com.google.firebase.functions;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import com.google.firebase.FirebaseApp;

import java.util.Map;

/**
 * Stand-in for Firebase Functions' FirebaseFunctions: calls the server
 * functions of Server in this process. The static field and constructor are the internals the
 * app's inlined calls and look-up use.
 */
public class FirebaseFunctions {
    /** providerInstalled: done at once, there is no security provider to install. */
    public static final TaskCompletionSource<Void> providerInstalled = new TaskCompletionSource<>();

    static {
        providerInstalled.setResult(null);
    }

    public FirebaseFunctions(FirebaseApp app, Context context, String projectId, String region, Object contextProvider) {
    }

    /** The call of function name with data: its result, or the failure it threw. */
    Task<HttpsCallableResult> call(String name, Object data) {
        try {
            // Runs the function at once in this process instead of over HTTPS, and casts data to a
            // Map, so data that is not a map fails the task with a ClassCastException.
            return Tasks.forResult(new HttpsCallableResult(Server.call(name, (Map<?, ?>) data)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}

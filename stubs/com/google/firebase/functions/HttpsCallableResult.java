package com.google.firebase.functions;

/** Stand-in for Firebase Functions' HttpsCallableResult. */
public class HttpsCallableResult {
    /**
     * Only the field is public here; Firebase's result gives the data through getData().
     */
    public final Object data;

    public HttpsCallableResult(Object data) {
        this.data = data;
    }
}

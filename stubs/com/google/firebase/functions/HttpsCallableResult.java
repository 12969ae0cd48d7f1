package com.google.firebase.functions;

/** Stand-in for Firebase Functions' HttpsCallableResult (minified d.d.c.s.o). */
public class HttpsCallableResult {
    /** data */
    public final Object data;

    public HttpsCallableResult(Object data) {
        this.data = data;
    }
}

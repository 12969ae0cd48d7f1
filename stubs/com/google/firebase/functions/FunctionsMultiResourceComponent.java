package com.google.firebase.functions;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Functions' internal FunctionsMultiResourceComponent:
 * the instances by region, and what a new one is made from.
 */
public class FunctionsMultiResourceComponent {
    public final Map<String, FirebaseFunctions> instances = new HashMap<>();
    public final Context applicationContext;
    /** contextProvider: there are no sign-in tokens to hand to the server */
    public final Object contextProvider = null;
    public final FirebaseApp app;

    public FunctionsMultiResourceComponent(FirebaseApp app) {
        applicationContext = app.applicationContext;
        this.app = app;
    }
}

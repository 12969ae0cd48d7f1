package com.google.firebase.functions;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Functions' internal FunctionsMultiResourceComponent (minified d.d.c.s.j_2):
 * the instances by region, and what a new one is made from.
 */
public class FunctionsMultiResourceComponent {
    /** instances */
    public final Map<String, FirebaseFunctions> instances = new HashMap<>();
    /** applicationContext */
    public final Context applicationContext;
    /** contextProvider: there are no sign-in tokens to hand to the server */
    public final Object contextProvider = null;
    /** app */
    public final FirebaseApp app;

    public FunctionsMultiResourceComponent(FirebaseApp app) {
        applicationContext = app.applicationContext;
        this.app = app;
    }
}

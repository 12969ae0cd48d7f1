package com.google.firebase.functions;

/** Stand-in for Firebase Functions' HttpsCallOptions: the defaults. */
public class HttpsCallOptions {
}

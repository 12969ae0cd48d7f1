package com.google.firebase.functions;

/** Stand-in for Firebase Functions' HttpsCallOptions (minified d.d.c.s.m): the defaults. */
public class HttpsCallOptions {
}

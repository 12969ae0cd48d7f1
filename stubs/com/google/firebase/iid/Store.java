// Stand-in for Firebase Instance ID's Store: keeps this install's push token in the
// app's preferences; the token is made once, on first use.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Store {
    final SharedPreferences prefs;

    public Store(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    public synchronized String token() {
        String token = prefs.getString("token", null);
        if (token == null) {
            // A random UUID stands in for the token; no push server issues it here.
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }
}

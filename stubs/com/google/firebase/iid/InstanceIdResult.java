// Stand-in for Firebase Instance ID's InstanceIdResult.
package com.google.firebase.iid;

/**
 * A class holding only a token here; Firebase's InstanceIdResult is an interface that also gives
 * getId().
 */
public class InstanceIdResult {
    final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}

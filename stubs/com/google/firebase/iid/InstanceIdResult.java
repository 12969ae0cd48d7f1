// Stand-in for Firebase Instance ID's InstanceIdResult (d.d.c.u.o).
package com.google.firebase.iid;

public class InstanceIdResult {
    final String token;

    public InstanceIdResult(String token) {
        this.token = token;
    }

    // getToken()
    public String getToken() {
        return token;
    }
}

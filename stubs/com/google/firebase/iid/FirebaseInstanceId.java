// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): hands out this
// install's push token, kept in the store d.d.c.u.w.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseInstanceId {
    // store
    public static Store store;

    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        store = new Store(app.applicationContext);
        return new FirebaseInstanceId();
    }

    // getInstanceId()
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(store.token()));
    }
}

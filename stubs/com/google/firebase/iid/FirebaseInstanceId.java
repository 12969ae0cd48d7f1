// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): hands out this
// install's push token, kept in its Store.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseInstanceId {
    public static Store store;

    /**
     * Makes a new instance and replaces the shared store on every call; Firebase returns one
     * cached instance per app.
     */
    public static FirebaseInstanceId getInstance(FirebaseApp app) {
        store = new Store(app.applicationContext);
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(store.token()));
    }
}

// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): hands out this
// install's push token, kept in the store d.d.c.u.w.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {
    // store
    public static d.d.c.u.w i;

    public static FirebaseInstanceId getInstance(d.d.c.c_2 app) {
        i = new d.d.c.u.w(app.a);
        return new FirebaseInstanceId();
    }

    // getInstanceId()
    public Task<d.d.c.u.o> f() {
        return Tasks.forResult(new d.d.c.u.o(i.token()));
    }
}

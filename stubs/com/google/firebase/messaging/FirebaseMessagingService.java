// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, the base of Alarm_Service.
// No push server reaches this machine, so no message arrives; bound by nothing.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Binding gets no binder here, while Firebase's messaging service returns one.
        return null;
    }

    public void onNewToken(String token) {
    }
}

package com.blogspot.peltetix.chatchat;

import com.google.firebase.messaging.FirebaseMessagingService;

public class Alarm_Service extends FirebaseMessagingService {
    /**
     * Empty override, so any token passed to onNewToken is dropped.
     */
    @Override
    public void onNewToken(String token) {
    }


}

// Stand-in for Play Billing's ProxyBillingActivity, which shows the Play Store's buy screen. There
// is none here (the billing stand-in answers a buy with "billing unavailable" before any buy
// intent exists), so it closes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

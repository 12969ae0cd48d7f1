package com.blogspot.peltetix.chatchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import d.a.a.a.d_2;
import d.d.c.n.b_2;
import d.d.c.n.c_2;
import d.d.c.n.e_2;
import d.d.c.n.o;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @Test
    public void startFindsNoPlayStoreAndSaysSo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.billingClient.billingClient.a());
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                messages.add(message.getText().toString());
            }
        }
        System.out.println(messages);
        assertTrue(messages.contains("에러 코드3"));
    }

    @Test
    public void purchaseFromThePlayStoreIsConsumedAndSentForTheGrant() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 10 && activity.adId == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("adid " + activity.adId);
        d_2 client = (d_2) activity.billingClient.billingClient;
        client.a_4 = 2;
        ArrayList<String> purchases = new ArrayList<>(List.of("{\"orderId\":\"GPA.11\",\"productId\":\"gencoinone\","
                + "\"purchaseToken\":\"token-11\",\"purchaseState\":0,\"acknowledged\":true}"));
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", purchases));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Object stored = read(activity.database.i(activity.adId).i("purchases"));
        System.out.println(stored);
    }

    private static Object read(e_2 ref) {
        Object[] value = {"unread"};
        ref.c(new o() {
            public void b(b_2 s) { value[0] = s.c(); }
            public void a(c_2 e) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }
}

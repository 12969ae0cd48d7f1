/*
 * Robolectric tests of the billing flow in MainActivity. A Play Store purchase arrives as a
 * PURCHASES_UPDATED broadcast and is uploaded under the user's purchases node as an orderid,
 * skuid, purchasetoken and packagename map. The tests cover the start-up billing error, a
 * cancelled buy, an upload, and restoring from the shop's payment-error item a purchase that was
 * reported earlier without an upload.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import d.a.a.a.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * The purchase as the broadcast reports it: one JSON object.
     */
    private static final String PURCHASE = "{\"orderId\":\"GPA.11\",\"productId\":\"gencoinone\","
            + "\"purchaseToken\":\"token-11\",\"purchaseState\":0,\"acknowledged\":true}";
    /**
     * The upload expected from PURCHASE: its order id, product and token, plus the app's package
     * name.
     */
    private static final Map<String, String> UPLOAD = Map.of("orderid", "GPA.11", "skuid", "gencoinone",
            "purchasetoken", "token-11", "packagename", "com.blogspot.peltetix.chatchat");

    @Test
    public void startFindsNoPlayStoreAndShowsBillingUnavailable() {
        // Only a launch, with no terms or sign-in, which is enough for the billing start-up to
        // report its error.
        MainActivity activity = AppDriver.launch().get();

        assertFalse(activity.billingClient.billingClient.a());
        List<String> messages = new ArrayList<>();
        // All dialogs ever shown are scanned, because later dialogs cover the billing error
        // dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                messages.add(message.getText().toString());
            }
        }
        assertTrue(messages.contains("에러 코드3"));
    }

    @Test
    public void purchaseFromThePlayStoreIsConsumedAndSentForTheGrant() {
        MainActivity activity = AppDriver.newUser("+821012345678", "m");
        ((d_2) activity.billingClient.billingClient).a_4 = 2;

        // the user backs out of the buy screen: nothing is bought
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 1));
        AppDriver.idle(1);
        assertEquals("구매 취소 됨", ShadowToast.getTextOfLatestToast());
        assertNull(read(activity.database.child(activity.adId).child("purchases")));

        storeReports(activity, PURCHASE);

        assertEquals(View.VISIBLE, activity.coinLayout.getVisibility());
        assertEquals(List.of(UPLOAD), uploads(activity));
        assertTrue(((d_2) activity.billingClient.billingClient).d_5.purchases.isEmpty());
    }

    @Test
    public void purchaseDroppedWhileDisconnectedIsRestoredFromTheShop() {
        MainActivity activity = AppDriver.newUser("+821012345679", "w");
        // Reported before the change on the following lines, the purchase leaves no upload.
        storeReports(activity, PURCHASE);
        assertNull(read(activity.database.child(activity.adId).child("purchases")));

        ((d_2) activity.billingClient.billingClient).a_4 = 2;
        shadowOf(activity).clickMenuItem(R.id.purchase);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        // Position 5 is the shop's last item, the one for payment errors.
        AppDriver.dialog().getListView().performItemClick(null, 5, 5);
        AppDriver.idle(1);

        assertEquals(List.of(UPLOAD), uploads(activity));
    }

    private static void storeReports(MainActivity activity, String purchase) {
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(purchase))));
        AppDriver.idle(1);
    }

    private static List<Object> uploads(MainActivity activity) {
        // Only the values are compared; the keys under purchases are not checked.
        return new ArrayList<>(((Map<?, ?>) read(activity.database.child(activity.adId).child("purchases"))).values());
    }
}

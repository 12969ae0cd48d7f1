/*
 * Finishes a Google Play purchase with two independent billing calls. The first sends the purchase
 * token, and on result code 0 it posts a PurchaseUploader with the first product id, the token and
 * the order id. The second acknowledges the purchase when its JSON says it is unacknowledged, and
 * sends failures through BillingAckCallback. billingClient must be set, and callback must be an
 * ErrorDialogHandler, before handlePurchase runs.
 */
package app.chat;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

import org.json.JSONArray;

public class PurchaseHandler {
    public BillingState billingState;
    public Activity activity;
    public d.a.a.a.c_2 billingClient;
    public PurchaseResultListener callback;
    public PurchasesUpdatedListener purchasesListener;

    public PurchaseHandler(Activity activity, PurchaseResultListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void handlePurchase(final Purchase purchase) {
        String purchaseToken = purchase.a();
        // A purchase without a token is rejected before any billing call.
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        d.a.a.a.h_2 newBuilder = new d.a.a.a.h_2();
        newBuilder.a = purchaseToken;
        d.a.a.a.i_2 listener = new d.a.a.a.i_2() {
            @Override
            public void a(d.a.a.a.g_2 result, String purchaseToken) {
                // Only response code 0 continues; any other result is dropped here without a
                // dialog.
                if (result.a == 0) {
                    PurchaseResultListener callback = PurchaseHandler.this.callback;
                    ErrorDialogHandler handler = (ErrorDialogHandler) callback;

                    Objects.requireNonNull(handler);

                    String orderId = purchase.c.optString("orderId");
                    final List<String> productIds = new ArrayList<>();
                    // Product ids come from the "productIds" array when present, otherwise from
                    // the single "productId" field; {"productIds":["a","b"]} yields a and b.
                    if (purchase.c.has("productIds")) {
                        final JSONArray skusArray = purchase.c.optJSONArray("productIds");
                        if (skusArray != null) {
                            for (int i = 0; i < skusArray.length(); i++) {
                                productIds.add(skusArray.optString(i));
                            }
                        }
                    } else if (purchase.c.has("productId")) {
                        productIds.add(purchase.c.optString("productId"));
                    }
                    // Only the first id is used. With neither field present the list is empty, and
                    // get(0) throws IndexOutOfBoundsException.
                    final String productId = productIds.get(0);
                    final String token = purchase.a();

                    // The upload is posted to the activity's handler with a 50 ms delay instead of
                    // running inside the billing callback.
                    handler.activity.handler.postDelayed(new PurchaseUploader(handler, productId, token, orderId), 50);
                }
            }
        };
        d.a.a.a.d_2 baseClient = (d.a.a.a.d_2) billingClient;
        // An unready client sends the fixed result q.l to the listener at once. Otherwise a
        // request is scheduled with a 30-second timeout, and a null future gives the listener the
        // client's d() result.
        if (!baseClient.a()) {
            listener.a(d.a.a.a.q.l, newBuilder.a);
        } else if (((Future) baseClient.e(new d.a.a.a.w(baseClient, newBuilder, listener), 30000L, new d.a.a.a.a0(listener, newBuilder), baseClient.b())) == null) {
            listener.a(baseClient.d(), newBuilder.a);
        }

        // A purchaseState of 4 maps to 2; anything else, including a missing field read as 1, maps
        // to 1. Only 1 can be acknowledged below.
        int purchaseState = (purchase.c.optInt("purchaseState", 1) != 4) ? 1 : 2;

        // A missing "acknowledged" field counts as true, so the acknowledgement is sent only when
        // the JSON holds false.
        if (purchaseState == 1 && !purchase.c.optBoolean("acknowledged", true)) {
            String purchaseToken2 = purchase.a();
            if (purchaseToken2 == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            d.a.a.a.a ackParams = new d.a.a.a.a();
            ackParams.a = purchaseToken2;
            d.a.a.a.c_2 baseClient2 = billingClient;
            BillingAckCallback listener2 = new BillingAckCallback(this);
            d.a.a.a.d_2 billingHost = (d.a.a.a.d_2) baseClient2;
            // The checks run in order: client readiness, a non-empty token, the client's k flag,
            // then the scheduled request. Each early exit hands its result straight to
            // BillingAckCallback.
            if (!billingHost.a()) {
                listener2.a(d.a.a.a.q.l);
            } else if (TextUtils.isEmpty(ackParams.a)) {
                d.d.a.b.g.k.a.f("BillingClient", "Please provide a valid purchase token.");
                listener2.a(d.a.a.a.q.i);
            } else if (!billingHost.k) {
                listener2.a(d.a.a.a.q.b);
            } else if (((Future) billingHost.e(new d.a.a.a.v(billingHost, ackParams, listener2), 30000L, new d.a.a.a.u(listener2), billingHost.b())) == null) {
                listener2.a(billingHost.d());
            }
        }
    }

    /**
     * Both interfaces have no methods, so callers cast the callback to ErrorDialogHandler to use
     * it.
     */
    public interface PurchaseResultListener {
    }

    public interface PurchaseAckListener {
    }

}

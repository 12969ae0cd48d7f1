/*
 * Stores the product details returned by a billing query on the main activity, but only when the
 * result field equals 0. Stored details replace any earlier list.
 */
package app.chat;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

//결제 전
public class ConsumeResponseListener implements d.a.a.a.k_2 {

public final PurchaseHandler.PurchaseAckListener callback;
    /**
     * The handler argument is not kept; only the callback is stored, and the query result later
     * reaches the activity through it.
     */
    public ConsumeResponseListener(PurchaseHandler handler, PurchaseHandler.PurchaseAckListener callback) {
        this.callback = callback;
    }

    // The queried products are what launchPurchase looks the sku up in.
    public void a(d.a.a.a.g_2 result, List<SkuDetails> details) {
        // On any non-zero result the previous skuDetailsList is left unchanged. The callback must
        // be a PurchaseAckImpl or the cast throws.
        if (result.a == 0) {
            ((PurchaseAckImpl) callback).chatHandler.activity.skuDetailsList = details;
        }
    }
}

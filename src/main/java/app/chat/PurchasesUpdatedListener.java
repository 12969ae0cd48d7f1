/*
 * Passes purchase-update callbacks on to a PurchaseHandler. The failure branch requires that
 * handler's callback to be an ErrorDialogHandler.
 */
package app.chat;

import com.android.billingclient.api.Purchase;

import d.a.a.a.g_2;

import java.util.List;

public final class PurchasesUpdatedListener implements d.a.a.a.j_2 {
    public final PurchaseHandler billing;

    // On success every purchase goes to the handler, otherwise the response code is reported.
    public final void a(g_2 result, List list) {
        PurchaseHandler handler = this.billing;
        int responseCode = result.a;
        // A null list goes to the error branch even when the code is 0.
        if (responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                handler.handlePurchase(purchase);
            }
        } else {
            ((ErrorDialogHandler) handler.callback).showErrorDialog(responseCode);
        }
    }

    public PurchasesUpdatedListener(PurchaseHandler billing) {
        this.billing = billing;
    }
}

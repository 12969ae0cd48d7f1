/*
 * Reports a failed purchase acknowledgement. Any nonzero response code goes to showErrorDialog,
 * which requires the handler's callback to be an ErrorDialogHandler; code 0 does nothing.
 */
package app.chat;

public class BillingAckCallback implements d.a.a.a.b_2 {
    public final PurchaseHandler purchaseHandler;

    public BillingAckCallback(PurchaseHandler purchaseHandler) {
        this.purchaseHandler = purchaseHandler;
    }

    public void a(d.a.a.a.g_2 result) {
        int responseCode = result.a;
        if (responseCode != 0) {
            ((ErrorDialogHandler) purchaseHandler.callback).showErrorDialog(responseCode);
        }
    }
}

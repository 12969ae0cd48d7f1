/*
 * Records a completed purchase for the user and shows the coin layout again. It appends one entry
 * under the adId's purchases node.
 */
package app.chat;

import android.view.View;

public class PurchaseUploader implements Runnable {

    public final ErrorDialogHandler owner;public final String orderId;public final String productId;public final String token;

    public PurchaseUploader(ErrorDialogHandler errorDialogHandler, String orderId, String productId, String token) {
        this.owner = errorDialogHandler; this.orderId = orderId; this.productId = productId; this.token = token;
    }

    @Override
    public void run() {
        // The coin layout is a view change, so this runnable must run on the UI thread.
        owner.activity.coinLayout.setVisibility(View.VISIBLE);

        // push() creates a new unique child key, so each order is added as a separate entry rather
        // than replacing an earlier one.
        owner.activity.database.child(owner.activity.adId)

                .child("purchases")
                .push()
                .setValue(new PurchaseInfo(orderId, productId, owner.activity.getPackageName(), token));
    }
}

/*
 * Receives updated purchases from billing and passes each one whose purchaseState is not 4 to
 * PurchaseHandler.handlePurchase.
 */
package app.chat;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseUpdateListener implements d.a.a.a.j_2 {

    public final PurchaseHandler billing;

    public PurchaseUpdateListener(PurchaseHandler PurchaseHandler) {
        this.billing = PurchaseHandler;

    }

    public void a(d.a.a.a.g_2 billingResult,
                                   List<Purchase> purchases) {


            for (Purchase p : purchases) {
                p.toString();
                //대기(4) 상태가 아닌 구매만 처리
                int result = p.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                if (result == 1) {
                    billing.handlePurchase(p);
                }
            }


    }
}

/*
 * Runs when the billing connection reports its result. On a result of 0 it builds the in-app
 * product list and queries their details, with ConsumeResponseListener receiving the answer and
 * storing it on the activity. On any other result it shows the matching error feedback through
 * ErrorDialogHandler. The query goes through the activity's billingClient, not the handler passed
 * in, so both must refer to a connected client.
 */
package app.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class SkuQueryListener implements d.a.a.a.e_2 {

    public final PurchaseHandler handler;
    //결제 연결 후 상품 목록 쿼리
    public SkuQueryListener(PurchaseHandler PurchaseHandler) {
        this.handler  = PurchaseHandler;
    }

    public void a(d.a.a.a.g_2 billingResult) {

        int responseCode = billingResult.a;
        if (responseCode == 0) {

            // The handler's callback must be an ErrorDialogHandler, or this cast throws
            // ClassCastException. Its activity is the source of the billing client used below.
            ErrorDialogHandler resultListener = (ErrorDialogHandler) handler.callback;
            PurchaseHandler purchaseHandler = resultListener.activity.billingClient;
            PurchaseAckImpl ackListener = new PurchaseAckImpl(resultListener);
            // Four product ids are queried in a fixed order, and the returned details are what
            // later purchases are looked up against.
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("coin1000won");
            skuList.add("gencoinone");
            skuList.add("gencointwo");
            skuList.add("gencointhree");
            ArrayList<String> skus = new ArrayList<>(skuList);
            d.a.a.a.c_2 client = purchaseHandler.billingClient;
            // The details listener wraps a PurchaseAckImpl built on the same ErrorDialogHandler.
            // This is how the query result reaches activity.skuDetailsList.
            ConsumeResponseListener detailsListener = new ConsumeResponseListener(purchaseHandler, ackListener);
            d.a.a.a.d_2 clientImpl = (d.a.a.a.d_2) client;
            //연결되지 않은 상태
            if (!clientImpl.a()) {
                d.a.a.a.g_2 disconnected = d.a.a.a.q.l;
                throw null;
            }
            if (TextUtils.isEmpty("inapp")) {
                d.d.a.b.g.k.a.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                d.a.a.a.g_2 invalidType = d.a.a.a.q.f;
                throw null;
            }
            ArrayList<d.a.a.a.r> skuParams = new ArrayList<>();
            // Each id is checked before it is wrapped, so a single empty id would throw
            // IllegalArgumentException before any query is sent. None of the four listed ids is
            // empty.
            for (String sku : skus) {
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                skuParams.add(new d.a.a.a.r(sku));
            }
            if ((Future) clientImpl.e(new d.a.a.a.y(clientImpl, "inapp", skuParams, detailsListener), 30000L, new d.a.a.a.c0(detailsListener), clientImpl.b()) == null) {
                clientImpl.d();
                throw null;
            }
        }

        else {

            ((ErrorDialogHandler) handler.callback).showErrorDialog(responseCode);

        }

    }
}

// Stand-in for Play Billing's purchase-update receiver, under the name the app's code uses: takes
// a com.android.vending.billing.PURCHASES_UPDATED broadcast (RESPONSE_CODE and the purchase JSONs
// in INAPP_PURCHASE_DATA_LIST), keeps its purchases and hands them to the app's listener (a_4).
// No Play Store sends one here: only a test's own broadcast brings a purchase.
package d.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class s extends BroadcastReceiver {
    public final j_2 a_4;
    // registered with the context
    public boolean b;
    public final t c;

    s(t manager, j_2 purchasesListener) {
        c = manager;
        a_4 = purchasesListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        g_2 result = new g_2();
        result.a = d.d.a.b.g.k.a.a(intent.getExtras(), "BillingBroadcastManager");
        List<Purchase> purchases = new ArrayList<>();
        List<String> jsons = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        if (jsons != null) {
            for (String json : jsons) {
                try {
                    Purchase purchase = new Purchase(json);
                    // Unlike the library's receiver, which only forwards purchases, this also
                    // keeps them for the purchases query in l, and one with the same key replaces
                    // the kept one.
                    c.purchases.put(purchase.a(), purchase);
                    purchases.add(purchase);
                } catch (JSONException e) {
                    d.d.a.b.g.k.a.f("BillingBroadcastManager", "Purchase JSON can't be read: " + json);
                }
            }
        }
        a_4.a(result, purchases);
    }
}

// Stand-in for Play Billing's PurchasesResponseListener, under the name the app's code uses; the
// client (d_2) also hands purchase updates to one (the app's PurchasesUpdatedListener).
package d.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface j_2 {
    void a(g_2 result, List<Purchase> purchases);
}

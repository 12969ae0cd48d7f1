// Stand-in for Play Billing's SkuDetailsResponseListener, under the name the app's code uses.
package d.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface k_2 {
    void a(g_2 result, List<SkuDetails> details);
}

// Stand-in for Play Billing's buy-intent request, under the name the app's code uses. The buy
// screen is the Play Store's, and there is none here: the answer carries no BUY_INTENT and the
// response code BILLING_UNAVAILABLE (3).
package d.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class x implements Callable<Bundle> {
    /**
     * Arguments dropped; the library sends them to Play's billing service.
     */
    public x(d_2 client, SkuDetails sku, String skuType) {
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", q.c.a);
        return answer;
    }
}

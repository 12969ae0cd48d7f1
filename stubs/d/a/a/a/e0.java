// Stand-in for Play Billing's buy-intent request with extra parameters, under the name the app's
// code uses; answered as x is: billing unavailable.
package d.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class e0 implements Callable<Bundle> {
    final x a;

    /**
     * paymentsVersion, params and extras are ignored here, unlike the library, which sends them
     * with the request.
     */
    public e0(d_2 client, int paymentsVersion, SkuDetails sku, String skuType, f_2 params, Bundle extras) {
        a = new x(client, sku, skuType);
    }

    @Override
    public Bundle call() {
        return a.call();
    }
}

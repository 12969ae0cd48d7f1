// Stand-in for Play Billing's product-details query, under the name the app's code uses. Product
// details come from the Play Store, and there is none here: billing unavailable.
package d.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public final class y implements Callable<Void> {
    final k_2 a;

    /**
     * Ignores all but the listener; the library sends the products to Play.
     */
    public y(d_2 client, String skuType, List<r> skus, k_2 listener) {
        a = listener;
    }

    @Override
    public Void call() {
        a.a(q.c, null);
        return null;
    }
}

// Stand-in for Play Billing's purchases query, under the name the app's code uses: answers the
// purchases this client was told of and that are not yet consumed.
package d.a.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class l implements Callable<Void> {
    final d_2 a;
    final String b;
    final j_2 c;

    public l(d_2 client, String skuType, j_2 listener) {
        a = client;
        b = skuType;
        c = listener;
    }

    @Override
    public Void call() {
        // Ignores the product type and answers from this client's memory rather than from the Play
        // Store.
        c.a(q.k, new ArrayList<>(a.d_5.purchases.values()));
        return null;
    }
}

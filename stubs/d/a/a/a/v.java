// Stand-in for Play Billing's acknowledge request, under the name the app's code uses: marks a
// purchase this client was told of as acknowledged; any other token is not owned (8).
package d.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

public final class v implements Callable<Void> {
    final d_2 a;
    final a b;
    final b_2 c;

    public v(d_2 client, a params, b_2 listener) {
        a = client;
        b = params;
        c = listener;
    }

    @Override
    public Void call() throws Exception {
        Purchase purchase = a.d_5.purchases.get(b.a);
        if (purchase != null) {
            purchase.c.put("acknowledged", true);
        }
        c.a(purchase != null ? q.k : q.code(8));
        return null;
    }
}

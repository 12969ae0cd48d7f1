// Stand-in for Play Billing's consume request, under the name the app's code uses: consumes a
// purchase this client was told of; any other token is not owned (ITEM_NOT_OWNED, 8).
package d.a.a.a;

import java.util.concurrent.Callable;

public final class w implements Callable<Void> {
    final d_2 a;
    final h_2 b;
    final i_2 c;

    public w(d_2 client, h_2 params, i_2 listener) {
        a = client;
        b = params;
        c = listener;
    }

    @Override
    public Void call() {
        c.a(a.d_5.purchases.remove(b.a) != null ? q.k : q.code(8), b.a);
        return null;
    }
}

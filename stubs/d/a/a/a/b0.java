// Stand-in for Play Billing's purchases-query timeout, under the name the app's code uses.
package d.a.a.a;

import java.util.Collections;

public final class b0 implements Runnable {
    final j_2 a;

    public b0(j_2 listener) {
        a = listener;
    }

    @Override
    public void run() {
        a.a(q.m, Collections.emptyList());
    }
}

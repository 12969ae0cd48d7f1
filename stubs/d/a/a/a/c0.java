// Stand-in for Play Billing's product-details timeout, under the name the app's code uses.
package d.a.a.a;

public final class c0 implements Runnable {
    final k_2 a;

    public c0(k_2 listener) {
        a = listener;
    }

    @Override
    public void run() {
        a.a(q.m, null);
    }
}

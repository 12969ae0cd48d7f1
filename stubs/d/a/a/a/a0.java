// Stand-in for Play Billing's consume timeout, under the name the app's code uses.
package d.a.a.a;

public final class a0 implements Runnable {
    final i_2 a;
    final h_2 b;

    public a0(i_2 listener, h_2 params) {
        a = listener;
        b = params;
    }

    @Override
    public void run() {
        a.a(q.m, b.a);
    }
}

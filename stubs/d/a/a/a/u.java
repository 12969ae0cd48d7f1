// Stand-in for Play Billing's acknowledge timeout, under the name the app's code uses.
package d.a.a.a;

public final class u implements Runnable {
    final b_2 a;

    public u(b_2 listener) {
        a = listener;
    }

    @Override
    public void run() {
        a.a(q.m);
    }
}

/*
 * Runnable that keeps an owner and a result and, when run, passes the result on through a path
 * reached from the owner.
 */
package d.a.a.a;

public final class z implements Runnable {
    public final d_2 g;
    public final g_2 h;

    @Override
    public final void run() {
        d_2 owner = this.g;
        g_2 result = this.h;
        // Hands the result to the registered purchases listener without a purchase list.
        owner.d_5.b.a_4.a(result, null);
    }

    public z(d_2 owner, g_2 result) {
        this.g = owner;
        this.h = result;
    }
}

// Stand-in for Play Billing's BillingClientStateListener, under the name the app's code uses.
package d.a.a.a;

public interface e_2 {
    // set-up finished
    void a(g_2 result);
}

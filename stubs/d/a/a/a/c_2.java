// Stand-in for Play Billing's BillingClient type, under the name the app's code uses; the client
// itself is d_2.
package d.a.a.a;

/**
 * Only isReady is declared here.
 */
public abstract class c_2 {
    // isReady()
    public abstract boolean a();
}

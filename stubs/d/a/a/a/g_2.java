// Stand-in for Play Billing's BillingResult, under the name the app's code uses.
package d.a.a.a;

public class g_2 {
    // response code
    public int a;
}

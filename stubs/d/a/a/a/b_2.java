// Stand-in for Play Billing's AcknowledgePurchaseResponseListener, under the name the app's code uses.
package d.a.a.a;

public interface b_2 {
    void a(g_2 result);
}

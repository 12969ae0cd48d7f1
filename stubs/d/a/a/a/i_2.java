// Stand-in for Play Billing's ConsumeResponseListener, under the name the app's code uses.
package d.a.a.a;

public interface i_2 {
    void a(g_2 result, String purchaseToken);
}

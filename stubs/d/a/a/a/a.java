// Stand-in for Play Billing's AcknowledgePurchaseParams, under the name the app's code uses.
package d.a.a.a;

public class a {
    // purchase token
    public String a;
}

// Stand-in for Play Billing's product entry of a product-details query, under the name the app's
// code uses.
package d.a.a.a;

public class r {
    public final String a;

    public r(String sku) {
        a = sku;
    }
}

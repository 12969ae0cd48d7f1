// Stand-in for Play Billing's ConsumeParams, under the name the app's code uses.
package d.a.a.a;

public class h_2 {
    // purchase token
    public String a;
}

// Stand-in for Play Billing's BillingFlowParams, under the name the app's code uses: the fields
// its inlined launchBillingFlow fills and reads.
package d.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class f_2 {
    // the first product names a package
    public boolean a;
    // account id, old purchase token, profile id
    public String b, c, d;
    // proration mode
    public int e;
    public ArrayList<SkuDetails> f;
    // VR purchase flow
    public boolean g;
}

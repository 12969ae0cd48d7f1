// Stand-in for Play Billing's Purchase: a purchase as the Play Store describes it in JSON (c),
// with its token (a()).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    // the purchase token
    public String a() {
        return c.optString("purchaseToken");
    }
}

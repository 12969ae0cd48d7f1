// Stand-in for Play Billing's SkuDetails: a product as the Play Store describes it in JSON (the text
// a, parsed b).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        a = json;
        b = new JSONObject(json);
    }

    // product id
    public String a() {
        return b.optString("productId");
    }

    // product type
    public String b() {
        return b.optString("type");
    }

    // package name
    public String c() {
        return b.optString("packageName");
    }
}

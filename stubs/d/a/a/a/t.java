// Stand-in for Play Billing's broadcast manager, under the name the app's code uses: holds the
// receiver (b) the app's set-up registers for purchase updates, and the purchases it was told of
// until they are consumed, by token.
package d.a.a.a;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.LinkedHashMap;
import java.util.Map;

public final class t {
    public final Context a;
    public final s b;
    public final Map<String, Purchase> purchases = new LinkedHashMap<>();

    t(Context context, j_2 purchasesListener) {
        a = context;
        b = new s(this, purchasesListener);
    }
}

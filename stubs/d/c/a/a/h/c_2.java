// Stand-in for FirebaseUI's HelperActivityBase (d.c.a.a.h.c_2): builds the intent that opens the
// sign-in screen.
package d.c.a.a.h;

import android.content.Context;
import android.content.Intent;

public class c_2 {
    // createBaseIntent(Context, Class, FlowParameters)
    public static Intent Q(Context context, Class<?> target, d.c.a.a.g.a.b_2 params) {
        // Sends theme only; FirebaseUI sends all parameters.
        return new Intent(context, target).putExtra("theme", params.themeId);
    }
}

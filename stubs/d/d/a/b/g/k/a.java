// Stand-in for Play Billing's logging helper, under the name the app's code uses: writes to the
// Android log and reads the response code and debug message of a billing answer.
package d.d.a.b.g.k;

import android.os.Bundle;
import android.util.Log;

public final class a {
    public static int a(Bundle answer, String tag) {
        if (answer == null) {
            f(tag, "No answer from the billing service.");
            return 6;
        }
        return answer.getInt("RESPONSE_CODE");
    }

    public static String d(Bundle answer, String tag) {
        return answer == null ? "" : answer.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
        Log.v(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}

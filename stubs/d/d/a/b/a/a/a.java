// Stand-in for Google Play services' AdvertisingIdClient (d.d.a.b.a.a.a) and its Info (a.a_2):
// each install gets a random id, made once and kept in the app's preferences.
package d.d.a.b.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.util.UUID;

public class a {
    // getAdvertisingIdInfo(Context)
    public static synchronized a_2 b(Context context)
            throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        SharedPreferences prefs = context.getSharedPreferences("adid_settings", Context.MODE_PRIVATE);
        String id = prefs.getString("adid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("adid", id).commit();
        }
        return new a_2(id);
    }

    public static class a_2 {
        // the advertising id
        public final String a;

        a_2(String id) {
            this.a = id;
        }
    }
}

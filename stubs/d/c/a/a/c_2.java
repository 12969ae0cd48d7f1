// Stand-in for FirebaseUI's AuthUI (d.c.a.a.c_2) and its provider configs (c_2.a, with the phone
// and email builders c_2.a.d_2 and c_2.a.c_3). Only phone sign-in has a screen (KickoffActivity).
package d.c.a.a;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import com.google.firebase.FirebaseApp;

public class c_2 {
    // SUPPORTED_PROVIDERS
    public static final Set<String> c = new HashSet<>(Arrays.asList("phone", "password"));

    // the Firebase app signed in to
    public final FirebaseApp a_4;

    c_2(FirebaseApp app) {
        this.a_4 = app;
    }

    // getInstance(FirebaseApp)
    public static c_2 a(FirebaseApp app) {
        // Makes a new object on every call, unlike FirebaseUI, which keeps one per Firebase app.
        return new c_2(app);
    }

    public static class a {
        // provider id
        public final String g;

        a(String providerId) {
            this.g = providerId;
        }

        // PhoneBuilder
        public static class d_2 {
            public a a() {
                return new a("phone");
            }
        }

        // EmailBuilder
        public static class c_3 {
            public a a() {
                return new a("password");
            }
        }
    }
}

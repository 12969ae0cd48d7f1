// Stand-in for FirebaseUI's IdpResponse (d.c.a.a.d_2): the signed-in user KickoffActivity hands back.
package d.c.a.a;

import android.content.Intent;

public class d_2 {
    // the signed-in user
    public final d.c.a.a.g.a.f_2 g;

    d_2(d.c.a.a.g.a.f_2 user) {
        this.g = user;
    }

    // fromResultIntent(Intent): null when the sign-in screen gave no result
    public static d_2 b(Intent intent) {
        // Reads a phone string extra, unlike FirebaseUI, which reads a parcelled response.
        if (intent == null || !intent.hasExtra("phone")) {
            return null;
        }
        return new d_2(new d.c.a.a.g.a.f_2(intent.getStringExtra("phone")));
    }
}

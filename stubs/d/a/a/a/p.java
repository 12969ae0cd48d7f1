// Stand-in for Play Billing's connection to the Play Store's billing service, under the name the
// app's code uses. No billing service exists here, so the app's set-up never binds one; should a
// service bind all the same, this stand-in speaks no billing protocol with it and reports billing
// unavailable.
package d.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class p implements ServiceConnection {
    final d_2 a;
    final e_2 b;

    public p(d_2 client, e_2 setupListener) {
        a = client;
        b = setupListener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Resets to disconnected and unbinds at once, where the library would keep the binding and
        // talk to the service.
        a.a_4 = 0;
        a.e.unbindService(this);
        b.a(q.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        a.a_4 = 0;
    }
}

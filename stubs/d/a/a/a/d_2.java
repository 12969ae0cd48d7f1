// Stand-in for Play Billing's client (BillingClientImpl), under the name the app's code uses, with
// the fields and methods its inlined library code reaches. There is no Play Store here: the app's
// own set-up (MainActivity.onCreate) finds no billing service and leaves the state a_4 at 0, so
// every call reports "not connected" (q.l) to the listener it is handed. Only a test may set
// a_4 = 2; the calls then work on the purchases this client was told of (see s), and what only
// the Play Store could give (product details, a buy screen) is answered "billing unavailable".
package d.a.a.a;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 extends c_2 {
    // 0 disconnected, 1 connecting, 2 connected, 3 closed
    public int a_4;
    // library version sent along with the bind
    public String b;
    // the UI thread
    public final Handler c;
    public final t d_5;
    public final Context e;
    // the connection to the billing service (p), set by the app's set-up
    public ServiceConnection g;
    // features a billing service would confirm on connection: none here
    public boolean h, j, k, m, n, o;
    // pending purchases enabled
    public final boolean p;

    public d_2(String version, boolean pendingPurchases, Context context, j_2 purchasesListener) {
        b = version != null ? version : "4.0.0";
        p = pendingPurchases;
        e = context.getApplicationContext();
        c = new Handler(Looper.getMainLooper());
        d_5 = new t(e, purchasesListener);
    }

    @Override
    public boolean a() {
        return a_4 == 2;
    }

    public Handler b() {
        return c;
    }

    // Tells the purchases listener of a failed call, on the UI thread.
    public void c(g_2 result) {
        c.post(new z(this, result));
    }

    // The result of a request that could not be started.
    public g_2 d() {
        return q.l;
    }

    // Runs the request at once; it answers the listener it holds, so the timeout never comes.
    public <T> Future<T> e(Callable<T> request, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // Runs the request on the calling thread and ignores the timeout, onTimeout and handler;
        // the library submits it to a background executor and runs onTimeout if it overruns.
        FutureTask<T> task = new FutureTask<>(request);
        task.run();
        return task;
    }
}

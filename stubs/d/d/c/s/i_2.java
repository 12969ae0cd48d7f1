package d.d.c.s;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import d.d.c.c_2;

import java.util.Map;

/**
 * Stand-in for Firebase Functions' FirebaseFunctions (minified d.d.c.s.i_2): calls the server
 * functions of Server in this process. The static field and constructor are the internals the
 * app's inlined calls and look-up use.
 */
public class i_2 {
    /** providerInstalled: done at once, there is no security provider to install. */
    public static final TaskCompletionSource<Void> h = new TaskCompletionSource<>();

    static {
        h.setResult(null);
    }

    public i_2(c_2 app, Context context, String projectId, String region, Object contextProvider) {
    }

    /** The call of function name with data: its result, or the failure it threw. */
    Task<o> call(String name, Object data) {
        try {
            return Tasks.forResult(new o(Server.call(name, (Map<?, ?>) data)));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}

package d.d.c;

import android.app.ActivityThread;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's FirebaseApp (minified d.d.c.c_2): the default app of this process, made
 * on first use from the running application (anew when that changes, as it does between
 * Robolectric tests, each a process of its own). Its fields are the internals the app's inlined
 * code reads.
 */
public class c_2 {
    private static c_2 instance;

    /** applicationContext */
    public final Context a;
    /** name */
    public final String b = "[DEFAULT]";
    /** options */
    public final Options c = new Options();
    /** componentRuntime */
    public final Components d_5 = new Components();

    private c_2(Context context) {
        a = context;
        d_5.components.put(d.d.c.s.j_2.class, new d.d.c.s.j_2(this));
    }

    /** getInstance() */
    public static synchronized c_2 c() {
        Context application = ActivityThread.currentApplication();
        if (instance == null || instance.a != application) {
            instance = new c_2(application);
        }
        return instance;
    }

    /** checkNotDeleted(): the app is never deleted. */
    public void a() {
    }

    /** FirebaseOptions: g is the project id. */
    public static class Options {
        public String g = "chatchat";
    }

    /** The app's components, by class. */
    public static class Components {
        final Map<Class<?>, Object> components = new HashMap<>();

        /** get(type) */
        public synchronized <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}

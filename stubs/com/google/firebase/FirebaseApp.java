package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import com.google.firebase.functions.FunctionsMultiResourceComponent;

/**
 * Stand-in for Firebase's FirebaseApp: the default app of this process, made
 * on first use from the running application (anew when that changes, as it does between
 * Robolectric tests, each a process of its own). Its fields are the internals the app's inlined
 * code reads.
 */
public class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;
    public final String name = "[DEFAULT]";
    public final Options options = new Options();
    public final Components componentRuntime = new Components();

    private FirebaseApp(Context context) {
        applicationContext = context;
        componentRuntime.components.put(FunctionsMultiResourceComponent.class, new FunctionsMultiResourceComponent(this));
    }

    /**
     * Makes the app when needed, unlike Firebase, which throws IllegalStateException if the
     * default app was never initialized.
     */
    public static synchronized FirebaseApp getInstance() {
        Context application = ActivityThread.currentApplication();
        if (instance == null || instance.applicationContext != application) {
            instance = new FirebaseApp(application);
        }
        return instance;
    }

    /** checkNotDeleted(): the app is never deleted. */
    public void checkNotDeleted() {
    }

    /** FirebaseOptions. */
    public static class Options {
        public String projectId = "chatchat";
    }

    /** The app's components, by class. */
    public static class Components {
        final Map<Class<?>, Object> components = new HashMap<>();

        public synchronized <T> T get(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}

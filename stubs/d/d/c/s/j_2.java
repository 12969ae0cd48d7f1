package d.d.c.s;

import android.content.Context;

import d.d.c.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Functions' internal FunctionsMultiResourceComponent (minified d.d.c.s.j_2):
 * the instances by region, and what a new one is made from.
 */
public class j_2 {
    /** instances */
    public final Map<String, i_2> a = new HashMap<>();
    /** applicationContext */
    public final Context b;
    /** contextProvider: there are no sign-in tokens to hand to the server */
    public final Object c = null;
    /** app */
    public final c_2 d;

    public j_2(c_2 app) {
        b = app.a;
        d = app;
    }
}

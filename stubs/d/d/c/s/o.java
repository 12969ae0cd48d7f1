package d.d.c.s;

/** Stand-in for Firebase Functions' HttpsCallableResult (minified d.d.c.s.o). */
public class o {
    /** data */
    public final Object a;

    public o(Object data) {
        a = data;
    }
}

// Stand-in for the argument checks (d.c.a.a.e_2) that FirebaseUI and Firebase inline into the
// app's sign-in, functions and upload code.
package d.c.a.a;

public class e_2 {
    // checkNotNull(reference, message)
    public static void n(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    // checkNotNull(reference, message)
    public static void m(Object reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    // checkArgument(expression, message)
    public static void g(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}

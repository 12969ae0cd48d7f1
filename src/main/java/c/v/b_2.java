/*
 * Returns the key unchanged, so e("u") gives "u" and e("f1") gives "f1".
 */
package c.v;

/**
 * The code's own hidden-string lookup for database addresses, missing from the sources. It decodes
 * nothing and holds no addresses: it hands the key back, so each key ("u", "1".."5", "f1", "f2")
 * names its own database in the database stand-in.
 */
public class b_2 {
    public static String e(String key) {
        return key;
    }
}

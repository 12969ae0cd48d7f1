package d.d.c.n;

import d.d.c.n.s.m;

/** Stand-in for Firebase Realtime Database's DataSnapshot (minified d.d.c.n.b_2). */
public class b_2 {
    final String key;
    final Object value;

    public b_2(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** child(path) */
    public b_2 a(String path) {
        m child = new m(path);
        return new b_2(child.key(), d.d.c.n.s.o.at(value, child));
    }

    /** getKey() */
    public String b() {
        return key;
    }

    /** getValue(): String, Long, Double, Boolean, a Map of children, or null. */
    public Object c() {
        return d.d.c.n.s.o.copy(value);
    }
}

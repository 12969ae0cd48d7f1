package d.d.c.n.s.a1;

/**
 * Stand-in for Firebase Realtime Database's internal QueryParams (minified d.d.c.n.s.a1.j_2):
 * the fields the app's inlined limitToLast copies. Only the limit and its side are used here.
 */
public class j_2 {
    /** ViewFrom: which end of the children a limit keeps. */
    public enum a { RIGHT }

    /** limit, null when none */
    public Integer a_4;
    /** side of the limit */
    public a b;
    /** index start / end values and names, and the index: copied, not used (children are ordered by key) */
    public Object c, d_5, e, f, g;

    /** hasLimit() */
    public boolean c() {
        return a_4 != null;
    }
}

package d.d.c.n;

/** Stand-in for Firebase Realtime Database's ChildEventListener (minified d.d.c.n.a). */
public interface a {
    /** onChildAdded */
    void c(b_2 snapshot, String previousChildName);

    /** onChildChanged */
    void b(b_2 snapshot, String previousChildName);

    /** onChildRemoved */
    void d(b_2 snapshot);

    /** onChildMoved (never raised: children keep their key order) */
    void e(b_2 snapshot, String previousChildName);

    /** onCancelled */
    void a(c_2 error);
}

package d.d.c.n;

/** Stand-in for Firebase Realtime Database's ValueEventListener (minified d.d.c.n.o). */
public interface o {
    /** onDataChange */
    void b(b_2 snapshot);

    /** onCancelled */
    void a(c_2 error);
}

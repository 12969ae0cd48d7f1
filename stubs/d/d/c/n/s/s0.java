package d.d.c.n.s;

import d.d.c.n.l;

/** Stand-in for Firebase Realtime Database's internal ValueEventRegistration (minified d.d.c.n.s.s0). */
public class s0 extends EventRegistration {
    public s0(o repo, d.d.c.n.o listener, l spec) {
        super(spec, listener);
    }

    @Override
    protected void deliver(Object before, Object after) {
        d.d.c.n.b_2 snapshot = new d.d.c.n.b_2(query.b.key(), after);
        raise(() -> ((d.d.c.n.o) listener).b(snapshot));
    }
}

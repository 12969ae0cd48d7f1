package d.d.c.n;

import d.d.c.n.s.EventRegistration;
import d.d.c.n.s.m;
import d.d.c.n.s.s0;
import d.d.c.n.s.a1.j_2;

/**
 * Stand-in for Firebase Realtime Database's Query (minified d.d.c.n.l): a path of the in-process
 * tree with its parameters; the fields and constructor are the internals the app's inlined
 * limitToLast and listener registrations use.
 */
public class l {
    /** repo */
    public final d.d.c.n.s.o a_4;
    /** path */
    public final m b;
    /** params */
    public final j_2 c;
    /** orderByCalled */
    public final boolean d_5;

    public l(d.d.c.n.s.o repo, m path, j_2 params, boolean orderByCalled) {
        a_4 = repo;
        b = path;
        c = params;
        d_5 = orderByCalled;
    }

    /** addChildEventListener */
    public a a(a listener) {
        b(new d.d.c.n.s.b_2(a_4, listener, e()));
        return listener;
    }

    /** addEventRegistration */
    public void b(EventRegistration registration) {
        a_4.add(registration);
    }

    /** addListenerForSingleValueEvent */
    public void c(o listener) {
        b_2 snapshot = new b_2(b.key(), a_4.get(this));
        d.d.c.n.s.o.post(() -> listener.b(snapshot));
    }

    /** addValueEventListener */
    public o d(o listener) {
        b(new s0(a_4, listener, e()));
        return listener;
    }

    /** getSpec(): here the query itself. */
    public l e() {
        return this;
    }

    /** removeEventListener(ChildEventListener) */
    public void f(a listener) {
        a_4.remove(b, listener);
    }

    /** removeEventListener(ValueEventListener) */
    public void g(o listener) {
        a_4.remove(b, listener);
    }
}

package d.d.c.n;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import d.d.c.n.s.m;
import d.d.c.n.s.a1.j_2;

/** Stand-in for Firebase Realtime Database's DatabaseReference (minified d.d.c.n.e_2). */
public class e_2 extends l {
    public e_2(d.d.c.n.s.o repo, m path) {
        super(repo, path, new j_2(), false);
    }

    /** child(path) */
    public e_2 i(String path) {
        return new e_2(a_4, b.child(path));
    }

    /** push(): a child with a new key that sorts after the keys pushed before it. */
    public e_2 k() {
        return i(m.pushKey());
    }

    /** setValue(value): null deletes. */
    public Task<Void> l(Object value) {
        a_4.set(b, value);
        return Tasks.forResult(null);
    }
}

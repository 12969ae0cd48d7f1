package d.d.c.n.s;

import d.d.c.n.a;
import d.d.c.n.l;

import java.util.Map;

/** Stand-in for Firebase Realtime Database's internal ChildEventRegistration (minified d.d.c.n.s.b_2). */
public class b_2 extends EventRegistration {
    public b_2(o repo, a listener, l spec) {
        super(spec, listener);
    }

    @Override
    protected void deliver(Object before, Object after) {
        a listener = (a) this.listener;
        Map<String, Object> old = o.children(before);
        Map<String, Object> now = o.children(after);
        for (Map.Entry<String, Object> child : old.entrySet()) {
            if (!now.containsKey(child.getKey())) {
                d.d.c.n.b_2 snapshot = new d.d.c.n.b_2(child.getKey(), child.getValue());
                raise(() -> listener.d(snapshot));
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> child : now.entrySet()) {
            d.d.c.n.b_2 snapshot = new d.d.c.n.b_2(child.getKey(), child.getValue());
            String previousKey = previous;
            if (!old.containsKey(child.getKey())) {
                raise(() -> listener.c(snapshot, previousKey));
            } else if (!old.get(child.getKey()).equals(child.getValue())) {
                raise(() -> listener.b(snapshot, previousKey));
            }
            previous = child.getKey();
        }
    }
}

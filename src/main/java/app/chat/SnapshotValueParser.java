package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class SnapshotValueParser implements d.d.a.b.m.b_2 {
    public SnapshotValueParser(MainActivity activity) {}

    @Override
    public Object a(d.d.a.b.m.h_2 task) throws Exception {
        d.d.c.s.o snapshot = (d.d.c.s.o) task.n();
        return (String) snapshot.a;
    }
}

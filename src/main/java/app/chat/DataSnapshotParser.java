package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

import d.d.a.b.m.b_2;
import d.d.a.b.m.h_2;
import d.d.c.s.o;

public class DataSnapshotParser implements b_2 {
    @Override
    public Object a(h_2 task) throws Exception {
        return (String)((o)task.n()).a;
    }

    public DataSnapshotParser(MainActivity activity) {
    }
}

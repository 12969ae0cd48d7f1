package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class SnapshotValueParser implements com.google.android.gms.tasks.Continuation {
    public SnapshotValueParser(MainActivity activity) {}

    @Override
    public Object then(com.google.android.gms.tasks.Task task) throws Exception {
        d.d.c.s.o snapshot = (d.d.c.s.o) task.getResult();
        return (String) snapshot.a;
    }
}

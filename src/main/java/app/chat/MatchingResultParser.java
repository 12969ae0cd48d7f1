package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class MatchingResultParser implements com.google.android.gms.tasks.Continuation {
    public MatchingResultParser(MainActivity activity) {}

    @Override
    public Object then(com.google.android.gms.tasks.Task task) throws Exception {
        d.d.c.s.o result = (d.d.c.s.o) task.getResult();
        return (String) result.a;
    }
}

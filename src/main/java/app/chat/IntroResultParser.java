package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import d.d.c.s.o;

public class IntroResultParser implements Continuation {
    @Override
    public Object then(Task task) throws Exception {
        return (String)((o)task.getResult()).a;
    }

    public IntroResultParser(MainActivity activity) {
    }
}

package d.d.c.s;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Stand-in for the step of a Firebase Functions call that calls the function (minified d.d.c.s.f_2). */
public class f_2 implements Continuation<Void, Task<o>> {
    private final i_2 functions;
    private final String name;
    private final Object data;

    public f_2(i_2 functions, String name, Object data, m options) {
        this.functions = functions;
        this.name = name;
        this.data = data;
    }

    @Override
    public Task<o> then(Task<Void> task) {
        return functions.call(name, data);
    }
}

package d.d.c.s;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the first step of a Firebase Functions call (minified d.d.c.s.e_2): getting the
 * call's context; there are no sign-in tokens here.
 */
public class e_2 implements Continuation<Void, Task<Void>> {
    public e_2(i_2 functions) {
    }

    @Override
    public Task<Void> then(Task<Void> task) {
        return Tasks.forResult(null);
    }
}

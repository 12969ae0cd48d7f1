/*
 * Continuation that turns a finished callable-function task into its String data. The activity
 * passed to the constructor is not kept.
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

public class IntroResultParser implements Continuation {
    @Override
    public Object then(Task task) throws Exception {
        return (String)((HttpsCallableResult)task.getResult()).data;
    }

    public IntroResultParser(MainActivity activity) {
    }
}

/*
 * Unwraps a callable-function result: casts the task result to HttpsCallableResult and its data to
 * String. A failed task or non-string data throws.
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class MatchingResultParser implements com.google.android.gms.tasks.Continuation {
    public MatchingResultParser(MainActivity activity) {}

    @Override
    public Object then(com.google.android.gms.tasks.Task task) throws Exception {
        com.google.firebase.functions.HttpsCallableResult result = (com.google.firebase.functions.HttpsCallableResult) task.getResult();
        return (String) result.data;
    }
}

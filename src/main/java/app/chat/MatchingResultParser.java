package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.firebase.functions.HttpsCallableResult;

public class MatchingResultParser implements com.google.android.gms.tasks.Continuation {
    public MatchingResultParser(MainActivity activity) {}

    @Override
    public Object then(com.google.android.gms.tasks.Task task) throws Exception {
        HttpsCallableResult result = (HttpsCallableResult) task.getResult();
        return (String) result.data;
    }
}

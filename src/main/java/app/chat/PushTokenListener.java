package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class PushTokenListener implements OnCompleteListener<d.d.c.u.o> {
    public final MainActivity activity;

    public PushTokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<d.d.c.u.o> task) {
        if (!task.isSuccessful()) return;

        String newtoken = task.getResult().a();

        activity.database.i(activity.adId).i("pushToken").l(newtoken);

        if (!newtoken.equals(activity.prefs.getString("pushtoken", ""))) {
            activity.database.i(activity.adId).i("pushToken").l(newtoken);
            activity.prefsEditor.putString("pushtoken", newtoken);
            activity.prefsEditor.apply();
        }
    }
}

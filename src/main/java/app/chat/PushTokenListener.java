package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class PushTokenListener implements d.d.a.b.m.d_2<d.d.c.u.o> {
    public final MainActivity activity;

    public PushTokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.d.a.b.m.h_2<d.d.c.u.o> task) {
        if (!task.r()) return;

        String newtoken = task.n().a();

        activity.database.i(activity.adId).i("pushToken").l(newtoken);

        if (!newtoken.equals(activity.prefs.getString("pushtoken", ""))) {
            activity.database.i(activity.adId).i("pushToken").l(newtoken);
            activity.prefsEditor.putString("pushtoken", newtoken);
            activity.prefsEditor.apply();
        }
    }
}

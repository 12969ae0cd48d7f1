/*
 * Stores the device's push token after the instance-ID task completes. It writes the token to the
 * adId's pushToken node and caches it in shared preferences under "pushtoken".
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class PushTokenListener implements OnCompleteListener<com.google.firebase.iid.InstanceIdResult> {
    public final MainActivity activity;

    public PushTokenListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<com.google.firebase.iid.InstanceIdResult> task) {
        // A failed task returns at once, leaving both the database and the cached token unchanged.
        if (!task.isSuccessful()) return;

        String newtoken = task.getResult().getToken();

        // The token is written on every successful completion, whether or not it changed.
        activity.database.child(activity.adId).child("pushToken").setValue(newtoken);

        // The cached value defaults to "", so on the first run any real token differs from it. It
        // is then written again and saved for later comparison.
        if (!newtoken.equals(activity.prefs.getString("pushtoken", ""))) {
            activity.database.child(activity.adId).child("pushToken").setValue(newtoken);
            activity.prefsEditor.putString("pushtoken", newtoken);
            activity.prefsEditor.apply();
        }
    }
}

/*
 * Saves the auto-connect switch for the chat screen. The listener writes through the activity's
 * public autoConnect field and its shared prefsEditor, so the activity must have prefsEditor ready
 * before the switch can be toggled.
 */
package app.chat;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.blogspot.peltetix.chatchat.MainActivity;

/**
 * Copies the switch into autoConnect, stores it under "auto_connect" and shows a toast with the new
 * state.
 */
public class AutoConnectToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public AutoConnectToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.autoConnect = true;
            activity.prefsEditor.putBoolean("auto_connect", true);
            Toast.makeText(activity, "자동연결 설정됨", Toast.LENGTH_SHORT).show();
        } else {
            activity.autoConnect = false;
            activity.prefsEditor.putBoolean("auto_connect", false);
            Toast.makeText(activity, "자동연결 해제됨", Toast.LENGTH_SHORT).show();
        }
        // apply() runs once after either branch, so the "auto_connect" value written by the true
        // or the false branch is committed asynchronously.
        activity.prefsEditor.apply();
    }
}

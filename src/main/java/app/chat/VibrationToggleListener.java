/*
 * Keeps the activity's vibration flag and the stored "vivetf" preference in step with a toggle,
 * and confirms each change with a toast.
 */
package app.chat;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.blogspot.peltetix.chatchat.MainActivity;

public class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            this.activity.vibrationAllowed = true;
            Toast.makeText(this.activity, "진동 On", Toast.LENGTH_SHORT).show();

            // apply writes the preference in the background, so the setting survives restarts
            // without blocking the UI thread.
            activity.prefsEditor.putBoolean("vivetf", true);
            activity.prefsEditor.apply();

            // The pattern is a 0 ms wait, 50 ms on, 200 ms off and 50 ms on; -1 plays it once.
            this.activity.vibrator.vibrate(new long[]{0L, 50L, 200L, 50L}, -1);
        } else {
            this.activity.vibrationAllowed = false;
            Toast.makeText(this.activity, "진동 Off", Toast.LENGTH_SHORT).show();
            activity.prefsEditor.putBoolean("vivetf", false);
            activity.prefsEditor.apply();
        }
    }

    public VibrationToggleListener(MainActivity activity) {
        this.activity = activity;
    }
}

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
            MainActivity Mainac = this.activity;
            Toast.makeText(Mainac, "진동 On", Toast.LENGTH_SHORT).show();

            MainActivity activity;
            activity = this.activity;
            activity.prefsEditor.putBoolean("vivetf", true);
            activity.prefsEditor.apply();
            long vibrate_array[] = new long[]{0L, 50L, 200L, 50L};

            this.activity.vibrator.vibrate(vibrate_array, -1);
        } else {
            this.activity.vibrationAllowed = false;
            MainActivity Mainac = this.activity;
            Toast.makeText(Mainac, "진동 Off", Toast.LENGTH_SHORT).show();
            MainActivity activity;
            activity = this.activity;
            activity.prefsEditor.putBoolean("vivetf", false);
            activity.prefsEditor.apply();
        }
    }

    public VibrationToggleListener(MainActivity activity) {
        this.activity = activity;
    }
}

/*
 * Runs once a chat partner is connected. If vibrationAllowed and busy are true and hasRequest is
 * false, it buzzes twice, and on Lollipop or later, while the app is in the background, it also
 * shows a centred long toast.
 */
package app.chat;

import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ConnectedVibrateRunnable implements Runnable {
    public final MainActivity activity;

    public ConnectedVibrateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.vibrationAllowed || activity.hasRequest || !activity.busy) {
            return;
        }
        // Pattern: no delay, 50 ms on, 200 ms off, 50 ms on; -1 plays it once.
        activity.vibrator.vibrate(new long[]{0, 50, 200, 50}, -1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (MainActivity.isAppInBackground(this.activity, this.activity)) {
                Toast connectToast = Toast.makeText(this.activity, "Ntalk:상대방과 연결되었습니다.", Toast.LENGTH_LONG);
                connectToast.setGravity(Gravity.CENTER, 0, 0);
                connectToast.show();
            }
        }
    }
}

package app.chat;

import android.os.Build;
import android.widget.Toast;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ConnectedVibrateRunnable implements Runnable {
    public final MainActivity activity;

    public ConnectedVibrateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity mainActivity = this.activity;
        if (!mainActivity.vibrationAllowed || mainActivity.hasRequest || !mainActivity.busy) {
            return;
        }
        mainActivity.vibrator.vibrate(new long[]{0, 50, 200, 50}, -1);
        if (Build.VERSION.SDK_INT >= 21) {
            MainActivity mainActivity2 = this.activity;
            if (MainActivity.isAppInBackground(mainActivity2, mainActivity2)) {
                Toast connectToast = Toast.makeText(this.activity, "Ntalk:상대방과 연결되었습니다.", Toast.LENGTH_LONG);
                connectToast.setGravity(17, 0, 0);
                connectToast.show();
            }
        }
    }
}

/*
 * Watches touches on a view and remembers the coordinates of each press in shared preferences.
 * When a press lands on exactly the same point as the previous one, it calls assignRandomSlots and
 * sets the "macboxup" flag.
 */
package app.chat;

import android.view.MotionEvent;
import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class TouchPositionListener implements View.OnTouchListener {

    public final MainActivity activity;

    public TouchPositionListener(MainActivity ref) {
        activity = ref;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        // Only ACTION_DOWN is examined, so moves and releases neither compare nor update the
        // stored position.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            //직전 터치와 좌표가 같은 경우
            if ((activity.prefs.getFloat("prex", 0) == ev.getX()) && (activity.prefs.getFloat("prey", 0) == ev.getY())) {
                activity.assignRandomSlots();
                activity.prefsEditor.putBoolean("macboxup", true);
                activity.prefsEditor.apply();

            }
            // The position is saved on every press, whether or not it matched, so each comparison
            // is against the press just before it.
            activity.prefsEditor.putFloat("prex", ev.getX());
            activity.prefsEditor.putFloat("prey", ev.getY());
            activity.prefsEditor.apply();
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}

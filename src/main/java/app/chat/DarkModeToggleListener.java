/*
 * Applies and saves the dark-mode switch. Checked paints the texting layout and the chat list
 * grey, and unchecked paints them white. Either way the choice is mirrored into darkMode and the
 * "darkmode" preference.
 */
package app.chat;

import android.widget.CompoundButton;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.blogspot.peltetix.chatchat.R;

public class DarkModeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public DarkModeToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.isTextingLayout.setBackgroundColor(activity.getResources().getColor(R.color.grey));
            activity.chatListView.setBackgroundColor(activity.getResources().getColor(R.color.grey));
            activity.darkMode = true;
            // Each branch writes and applies its own value, so the saved preference matches the
            // colors just set.
            activity.prefsEditor.putBoolean("darkmode", true);
            activity.prefsEditor.apply();
        } else {
            activity.isTextingLayout.setBackgroundColor(activity.getResources().getColor(R.color.White));
            activity.chatListView.setBackgroundColor(activity.getResources().getColor(R.color.White));
            activity.darkMode = false;
            activity.prefsEditor.putBoolean("darkmode", false);
            activity.prefsEditor.apply();
        }
    }
}

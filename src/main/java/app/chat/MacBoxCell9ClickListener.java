/*
 * Calls MainActivity.checkMacBoxSequence with 9 on every click, the last of the nine numbered cell
 * listeners.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class MacBoxCell9ClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MacBoxCell9ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkMacBoxSequence(9);
    }
}

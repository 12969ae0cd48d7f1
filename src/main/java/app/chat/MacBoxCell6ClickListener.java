/*
 * Reports 6 to MainActivity.checkMacBoxSequence on every click, ignoring which view was tapped.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class MacBoxCell6ClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MacBoxCell6ClickListener(MainActivity ref) {
        activity = ref;
    }

    @Override
    public void onClick(View view) {
        activity.checkMacBoxSequence(6);
    }
}

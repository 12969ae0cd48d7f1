/*
 * Calls MainActivity.checkMacBoxSequence with 1 on each click. The listeners for 2 to 9 differ
 * only in that number.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class MacBoxCell1ClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MacBoxCell1ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every click passes the fixed value 1, whatever view was clicked.
        activity.checkMacBoxSequence(1);
    }
}

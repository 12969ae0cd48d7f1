/*
 * Hides the activity's addBoxLayout on click by setting it to GONE, which also frees its layout
 * space.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class HideAddBoxClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HideAddBoxClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.addBoxLayout.setVisibility(View.GONE);
    }
}

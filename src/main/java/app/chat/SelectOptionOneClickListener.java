package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class SelectOptionOneClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SelectOptionOneClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.openRoomSafely(activity, 1);
    }
}

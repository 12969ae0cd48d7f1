package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class SelectOptionTwoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SelectOptionTwoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.openRoomSafely(activity, 2);
    }
}

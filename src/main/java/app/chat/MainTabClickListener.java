package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class MainTabClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        MainActivity.openRoomSafely(this.activity, 6);
    }

    public MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }
}

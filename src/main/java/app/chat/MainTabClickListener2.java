package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class MainTabClickListener2 implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        MainActivity.openRoomSafely(this.activity, 7);
    }

    public MainTabClickListener2(MainActivity activity) {
        this.activity = activity;
    }
}

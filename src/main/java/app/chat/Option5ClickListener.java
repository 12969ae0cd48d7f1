package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class Option5ClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public Option5ClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.openRoomSafely(activity, 5);
    }
}

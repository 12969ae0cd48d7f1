package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ChatActionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ChatActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkMacBoxSequence(9);
    }
}

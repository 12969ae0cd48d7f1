package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class MenuClick5 implements View.OnClickListener {

    public final MainActivity activity;

    public MenuClick5(MainActivity ref) {
        activity = ref;
    }

    @Override
    public void onClick(View view) {
        activity.checkMacBoxSequence(5);
    }
}

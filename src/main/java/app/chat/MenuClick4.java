package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class MenuClick4 implements View.OnClickListener {

    public final MainActivity activity;

    public MenuClick4(MainActivity ref) {
        activity = ref;
    }

    @Override
    public void onClick(View view) {
        activity.checkMacBoxSequence(4);
    }
}

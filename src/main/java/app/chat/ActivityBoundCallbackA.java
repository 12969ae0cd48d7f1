package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ActivityBoundCallbackA implements FriendAdapter.FriendItemClickListener {
    public final MainActivity activity;

    public ActivityBoundCallbackA(MainActivity activity) {
        this.activity = activity;
    }
}

package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ActivityBoundCallbackB implements FriendAdapter.FriendAdapterListener {
    public final MainActivity activity;

    public ActivityBoundCallbackB(MainActivity activity) {
        this.activity = activity;
    }
}

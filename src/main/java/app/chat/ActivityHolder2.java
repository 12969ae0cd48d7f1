package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ActivityHolder2 implements NewFriendAdapter.FriendActionTarget {
    public final MainActivity activity;

    public ActivityHolder2(MainActivity activity){
        this.activity = activity;
    }
}

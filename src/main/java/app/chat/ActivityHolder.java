package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ActivityHolder implements NewFriendAdapter.ItemCallback {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity){
        this.activity = activity;
    }
}

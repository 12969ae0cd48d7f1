/*
 * On any click, calls MainActivity.openRoomSafely with the held activity and room 1. The clicked
 * view is ignored.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class FriendSlot1ClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FriendSlot1ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.openRoomSafely(activity, 1);
    }
}

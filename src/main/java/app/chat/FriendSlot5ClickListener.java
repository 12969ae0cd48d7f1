/*
 * Opens room 5 on click through MainActivity.openRoomSafely, using the activity given to the
 * constructor.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class FriendSlot5ClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FriendSlot5ClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.openRoomSafely(activity, 5);
    }
}

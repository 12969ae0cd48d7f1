/*
 * Each click calls MainActivity.openRoomSafely with the stored activity and the constant 7,
 * ignoring the clicked view.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class FriendSlot7ClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        MainActivity.openRoomSafely(this.activity, 7);
    }

    public FriendSlot7ClickListener(MainActivity activity) {
        this.activity = activity;
    }
}

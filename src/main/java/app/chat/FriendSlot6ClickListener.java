/*
 * Each click calls MainActivity.openRoomSafely with the stored activity and the constant 6. The
 * clicked view plays no part.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class FriendSlot6ClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        MainActivity.openRoomSafely(this.activity, 6);
    }

    public FriendSlot6ClickListener(MainActivity activity) {
        this.activity = activity;
    }
}

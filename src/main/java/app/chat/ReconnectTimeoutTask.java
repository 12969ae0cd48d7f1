/*
 * Gives up on a chat connection. It shows a toast, records the current room as left, clears busy,
 * stops listening to the room, adds an announcement message and hides waitFoxImage.
 */
package app.chat;

import android.view.View;
import android.widget.Toast;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ReconnectTimeoutTask implements Runnable {
    public final MainActivity activity;
    public ReconnectTimeoutTask(MainActivity ref) { this.activity = ref; }

    @Override
    public void run() {
        Toast.makeText(activity, "네트워크 연결 후 이용해 주세요.", Toast.LENGTH_SHORT).show();
        activity.leftRoomKey = activity.chatRoomKey;
        activity.busy = false;
        try{
            // A null anywhere along this chain is caught, so the rest of the cleanup still runs.
            activity.getRoomDb(activity.roomIndex).child(activity.roomName).child(activity.chatRoomKey).removeEventListener(activity.chatListener);
        } catch (NullPointerException e) {

        }
        activity.messages.add(new ChatForm("", "", "", "1","announcement", "네트워크 전환 실패 연결 종료됨"));
        activity.chatMessageAdapter.notifyDataSetChanged();
        activity.waitFoxImage.setVisibility(View.GONE);
    }
}

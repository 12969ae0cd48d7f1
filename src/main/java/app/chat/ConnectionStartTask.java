/*
 * Runs once a chat partner is matched. It swaps the waiting image for its animation, adds a
 * connection announcement to the chat list and resets stepCounter. It then starts the background
 * service and pushes an "aftermatched" record into the room's database node, all through state
 * held on the shared MainActivity.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ConnectionStartTask implements Runnable {
    public final MainActivity activity;

    public ConnectionStartTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Nothing happens unless busy is set and hasRequest is clear.
        if (!activity.hasRequest && activity.busy) {
            activity.waitFoxImage.setVisibility(View.GONE);

            // A null animation only skips start(); the announcement and the push below still run.
            try {
                activity.waitFoxAnimation.start();
            } catch (NullPointerException ignored) {

            }

            // The text names the gender opposite to activity.gender and warns that a coin is spent
            // at the partner's third message. genCoinChargePending is set only on this branch.
            if (activity.genderFilter) {
                if (activity.gender.equals("m")) {
                    activity.messages.add(new ChatForm("", "", "1", "",
                            "announcement", "\n\n" + activity.countnick + "(여성을 선택한 사람)과 연결되었습니다.\n상대방이 3번째 메세지를 보내면 코인이 소비됩니다."));
                } else {
                    activity.messages.add(new ChatForm("", "", "1", "",
                            "announcement", "\n\n" + activity.countnick + "(남성을 선택한 사람)과 연결되었습니다.\n상대방이 3번째 메세지를 보내면 코인이 소비됩니다."));
                }
                activity.genCoinChargePending = true;
            } else {
                activity.messages.add(new ChatForm("", "", "1", "",
                        "announcement", activity.countnick + "과 연결되었습니다!"));
            }
            // The adapter is notified after the add, so the new announcement row is drawn.
            activity.chatMessageAdapter.notifyDataSetChanged();
            activity.stepCounter = 0;

            try {
                // Any exception from starting the service is swallowed, so the database push below
                // still happens.
                activity.startOrStopService("start");
            } catch (Exception ignored) {
            }

            // The pushed ChatForm carries adId, myEncryptedIp, the "aftermatched" marker and
            // deviceId. It goes under roomName and chatRoomKey in the database returned for
            // roomIndex.
            activity.getRoomDb(activity.roomIndex).child(activity.roomName).child(activity.chatRoomKey).push()
                    .setValue(new ChatForm(activity.adId + "", activity.myEncryptedIp + "", "aftermatched", activity.deviceId + "", null, "nothing but renewal time"));
        }
    }
}

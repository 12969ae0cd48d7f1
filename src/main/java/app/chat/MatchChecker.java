/*
 * Checks once whether this device's entry under checker_b in the current room exists. If it is
 * missing while the activity is not busy, it appends an announcement asking the user to press
 * match again.
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class MatchChecker implements Runnable {
    public final MainActivity activity;
    public MatchChecker(MainActivity actref) {this.activity = actref;}

    @Override
    public void run() {
        // A single-value read is used, so the check runs once per run call and leaves no listener
        // attached.
        activity.checkerRef.child(activity.roomName).child("checker_b").child(activity.deviceId).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {

                Object checked = dataSnapshot.getValue();
                // Only a null value counts as a failed match; any stored value, including false or
                // an empty string, means the entry is present.
                if (checked == null) {
                    if (!activity.busy) {
                        String error_notice = "\n\n오류 발생 다시 매칭을 눌러주세요\n(이미 매칭된 경우 이 알림은 무시하세요!)";
                        // The announcement is appended to the shared message list, and
                        // notifyDataSetChanged is needed so the chat view redraws with it.
                        activity.messages.add(new ChatForm("", "", "", "1","announcement", error_notice));
                        activity.chatMessageAdapter.notifyDataSetChanged();
                    }
                }
            }

            // A cancelled read is ignored, so no notice is shown in that case.
            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

            }
        });
    }
}

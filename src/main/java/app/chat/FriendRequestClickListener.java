/*
 * Handles the menu shown for one incoming friend request, choosing by clicked index between
 * accept, reject and report. All state lives on the shared MainActivity: the request list and its
 * adapter, the saved friend slots, the coin count and the database references. Each branch removes
 * the request from the list, then refreshes the request count. Accepting prepares a chat room and
 * opens the name editor, and while that editor is visible no further request can be accepted.
 */
package app.chat;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.blogspot.peltetix.chatchat.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FriendRequestClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int position;


    public FriendRequestClickListener(MainActivity activity, int position){
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                //친구 수락
                if (activity.editFriendNameLayout.getVisibility() == View.VISIBLE){
                    Toast.makeText(activity,"수락한 유저의 닉네임을 먼저 정해주세요!",Toast.LENGTH_SHORT).show();
                    break;
                }

                // Only users whose gender is "m" pay a coin; a count of zero or less blocks
                // acceptance with a toast.
                if(activity.genCoins <=0 && activity.gender.equals("m")){
                    //짐코인이 부족한 경우
                    Toast.makeText(activity, "GEN코인이 부족합니다. 1개 필요", Toast.LENGTH_SHORT).show();
                    break;
                }
                //코인이 있다면 사가요

                activity.acceptingRequest = true;

                // Stored on the activity rather than kept local, as are friendGate and friendDb
                // below, so they outlive this click.
                activity.requesterAdid = activity.requestProfiles.get(position).getAdid();
                String requesterId = activity.requesterAdid;
                // 친구 목록에 자리가 있는지 확인
                int usedSlots = 0;
                // Slots friend1 to friend7 count as used when their saved value is anything but
                // "null"; a missing key defaults to "null" and so counts as free.
                for (int slot = 1; slot <= 7; slot++) {
                    if (!activity.prefs.getString("friend" + slot, "null").equals("null")) {
                        usedSlots++;
                    }
                }
                if (usedSlots != 7) {
                    // 채팅 이름 생성
                    boolean myIdGreater = activity.adId.compareTo("" + requesterId) > 0;
                    String gateName = myIdGreater ? activity.adId + requesterId : requesterId + activity.adId;

                    if (!gateName.equals("")) {
                        // A random flag picks which of the two friend chat databases, "true" or
                        // "false", the room is recorded under; the room is cleared in both.
                        boolean dbFlag = activity.random.nextBoolean();
                        activity.friendGate = gateName;
                        activity.friendDb = Boolean.toString(dbFlag);

                        // 데이터 추가 하고 보이기
                        activity.getFriendChatDb("true").child(gateName).setValue(null);
                        activity.getFriendChatDb("false").child(gateName).setValue(null);
                        activity.editFriendNameLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(activity, "친구 목록에 자리가 부족합니다.", Toast.LENGTH_SHORT).show();
                }

                activity.requestProfiles.remove(position);
                activity.requestAdapter.notifyDataSetChanged();



                if(activity.gender.equals("m")) {
                    activity.analytics.logEvent("Spend_GEN",activity.savedState);
                    if (!activity.verifyMemoryIntegrity()) return;

                    // The coin count is decremented before the multiplication, so 5 coins become 4
                    // and compensationAmount becomes 52.
                    activity.compensationAmount = 13 * --activity.genCoins;
                    activity.database.child(activity.adId).child("gencoin").setValue(activity.genCoins + "");
                    // The coin log is keyed by date and then time of day, each formatted
                    // separately, with the remaining count as the value.
                    activity.database.child(activity.adId).child("coinlog").child(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date(System.currentTimeMillis())))
                            .child(new SimpleDateFormat("HH:mm:ss", Locale.KOREA).format(new Date(System.currentTimeMillis()))).setValue("(친구수락)" + activity.genCoins);
                    Toast.makeText(activity, "GEN코인이 1개 소비되었습니다.", Toast.LENGTH_SHORT).show();
                }


                MainActivity.updateRequestCount(activity);
                break;
            // Rejecting deletes the request record from the user's newfriend_request node before
            // removing it locally.
            case 1:
                //친구 거절
                activity.database.child(activity.adId).child("newfriend_request").child(activity.requestProfiles.get(position).getAdid()).setValue(null);
                activity.requestProfiles.remove(position);
                activity.requestAdapter.notifyDataSetChanged();
                MainActivity.updateRequestCount(activity);
                Toast.makeText(activity, "거절 되었습니다.", Toast.LENGTH_SHORT).show();
                break;
            // A report writes a ChatForm with the requester's adId, IP and intro under a key
            // prefixed with "w", so repeated reports of the same user overwrite one entry.
            case 2:
                //신고하기

                activity.checkerRef.child("ReportedIssue").child("w" + activity.requestProfiles.get(position).getAdid()).child("content")
                        .setValue(new ChatForm("요청인사신고", "요청인사신고", "" + activity.requestProfiles.get(position).getAdid(), "" + activity.requestProfiles.get(position).getIp(), ""+activity.adId, "자기소개내용->" + activity.requestProfiles.get(position).getIntro()));

                  Toast.makeText(activity,"신고 완료", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

/*
 * Handles a choice from the options dialog of a profile in newFriendBoardProfiles: 0 sends a
 * friend request, 1 hides the profile, 2 reports it and blocks it locally. The request path checks
 * coins, asks for a greeting, reads the target's friends once and writes a NewFriendRequest. For
 * gender "m" it then spends and logs one coin. All state lives on MainActivity, reached through
 * holder.
 */
package app.chat;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class FriendOptionsChoiceListener implements DialogInterface.OnClickListener {
    public final NewFriendOptionsClickHandler holder;
    public final String targetId;
    /**
     * Index into newFriendBoardProfiles, taken when the dialog was built. The list must not change
     * before the click, or a different profile is hidden or reported.
     */
    public final int position;

    public FriendOptionsChoiceListener(NewFriendOptionsClickHandler holder, String targetId, int position){
        this.holder = holder;
        this.targetId = targetId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Only gender "m" pays. With genCoins at 0, an "m" user gets a toast and nothing is
            // sent, while any other gender goes ahead.
            case 0:
                //친구신청
                if(holder.activity.genCoins <=0 && holder.activity.gender.equals("m")){
                    //짐코인이 부족한 경우
                    Toast.makeText(holder.activity, "GEN코인이 부족합니다. 1개 필요", Toast.LENGTH_SHORT).show();
                    break;
                }
                //코인이 있다면 사가요
                AlertDialog.Builder alert = new AlertDialog.Builder(holder.activity);
                alert.setTitle("인삿말을 적어보세요!");
                alert.setMessage("");

                // Final so the send lambda can read it. Its text is taken when send is pressed.
                final EditText input = new EditText(holder.activity);
                input.setHint("여기에 입력.");
                alert.setView(input);
                alert.setPositiveButton("전송", (dialog1, whichButton) -> {
                    String intro = input.getText().toString();
                    String profilePath = "profiles/" + holder.activity.adId + "/myprofile.jpg";
                    // One-shot read of the target's friends node. The request is written only
                    // after this read answers, and nothing happens if the read is cancelled.
                    holder.activity.database.child(targetId).child("friends").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            boolean alreadyFriends = false;
                            // A missing friends node gives a null value, so toString throws. The
                            // catch swallows the exception and alreadyFriends stays false, so the
                            // request goes out.
                            try {
                                // The test is a substring search on the string form of the whole
                                // friends value.
                                if (snapshot.getValue().toString().contains(holder.activity.adId)) {
                                    Toast.makeText(holder.activity, "상대방과 이미 친구 입니다.", Toast.LENGTH_SHORT).show();
                                    alreadyFriends = true;
                                }
                            } catch (Exception ignored) {

                            }

                            if (!alreadyFriends) {
                                NewFriendRequest newFriendRequest = new NewFriendRequest
                                        (holder.activity.adId, holder.activity.gender, holder.activity.myAge, intro, profilePath, ServerValue.TIMESTAMP, holder.activity.myEncryptedIp);
                                // Keyed by the sender's adId, so asking the same person again
                                // overwrites the earlier request instead of adding a second one.
                                holder.activity.database.child(targetId).child("newfriend_request").child(holder.activity.adId).setValue(newFriendRequest).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {

                                        if (holder.activity.gender.equals("m")) {
                                            holder.activity.analytics.logEvent("Spend_GEN", holder.activity.savedState);
                                            // When verifyMemoryIntegrity returns false, the method
                                            // returns before touching coins, the log or the toast.
                                            if (!holder.activity.verifyMemoryIntegrity()) return;

                                            // The pre-decrement runs first: genCoins 5 becomes 4,
                                            // and compensationAmount becomes 13 * 4 = 52.
                                            holder.activity.compensationAmount = 13 * --holder.activity.genCoins;
                                            holder.activity.database.child(holder.activity.adId).child("gencoin").setValue(holder.activity.genCoins + "");
                                            // Entry sits under the date, then the time of day, and
                                            // stores the coins left after spending. Two spends in
                                            // the same second share a key, so the later one
                                            // replaces the earlier.
                                            holder.activity.database.child(holder.activity.adId).child("coinlog").child(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date(System.currentTimeMillis())))
                                                    .child(new SimpleDateFormat("HH:mm:ss", Locale.KOREA).format(new Date(System.currentTimeMillis()))).setValue("(친구요청)" + holder.activity.genCoins);
                                            Toast.makeText(holder.activity, "친구요청 완료 GEN 코인이 1개 소모되었습니다. 현재 보유 GEN 코인" + holder.activity.genCoins + "개", Toast.LENGTH_SHORT).show();

                                        } else
                                            Toast.makeText(holder.activity, "친구요청 완료", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });


                    // Closes the prompt at once, without waiting for the friends read or the
                    // write.
                    dialog1.dismiss();
                });
                alert.setNegativeButton("취소", (dialog12, whichButton) -> dialog12.dismiss());
                alert.show();
                break;
            // Option 1 only drops the profile from the local list and redraws it. Nothing is
            // written to the database.
            case 1:
                //그냥 삭제


                holder.activity.newFriendBoardProfiles.remove(position);
                holder.activity.newFriendBoardAdapter.notifyDataSetChanged();
                break;
            // Option 2 writes a ChatForm report under ReportedIssue, keyed "r" plus the reported
            // adid, so a second report of the same user replaces the first.
            case 2:
                //신고하기

                // Report data entry
                holder.activity.checkerRef.child("ReportedIssue").child("r" + holder.activity.newFriendBoardProfiles.get(position).getAdid()).child("content")
                        .setValue(new ChatForm("프로필신고", "프로필신고", "" + holder.activity.newFriendBoardProfiles.get(position).getAdid(), "" + holder.activity.newFriendBoardProfiles.get(position).getIp(), "" + holder.activity.adId, "자기소개내용->" + holder.activity.newFriendBoardProfiles.get(position).getIntro()));

                // 2. Add the other user's ID to a local block list.
                holder.activity.newFriendBanList.add(holder.activity.newFriendBoardProfiles.get(position).getAdid());

                // 3. Immediately save the updated block list to SharedPreferences.
                final ArrayList<String> blockedUsers = holder.activity.newFriendBanList;
                // The whole block list is rewritten each time as one JSON array string. An
                // ArrayList keeps duplicates, so reporting a user twice stores the id twice.
                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(holder.activity).edit();
                JSONArray array = new JSONArray();
                for (int i = 0; i < blockedUsers.size(); i++) {
                    array.put(blockedUsers.get(i));
                }
                if (!blockedUsers.isEmpty()) {
                    editor.putString("newfriendbanlist", array.toString());
                } else {
                    editor.putString("newfriendbanlist", null);
                }
                // apply saves in the background. The profile is removed from the board only after
                // every get(position) above, since those reads need it still in place.
                editor.apply();

                // 4. Refresh the UI.
                holder.activity.newFriendBoardProfiles.remove(position);
                holder.activity.newFriendBoardAdapter.notifyDataSetChanged();

                Toast.makeText(holder.activity,"신고 완료", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

package com.blogspot.peltetix.chatchat;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.chat.AgreementDeclineListener;
import app.chat.ChatForm;
import app.chat.ChatMessageAdapter;
import app.chat.ExitDialogListener;
import app.chat.FriendAdapter;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    public static String banReason = "";
    public DatabaseReference database;
    public ArrayList<ChatForm> messages;
    public ChatMessageAdapter chatAdapter2;
    public ArrayList<String> bannedWords;
    public ArrayList<String> bannedWords2;
    public int myAge;

    public FriendAdapter requestAdapter;
    public LinearLayout chatLayout;
    public ImageView profileImage;
    public ProgressBar progressBar;
    public ImageView animationImage;
    public ImageView cameraButton;
    public TextView countText;
    public TextView statusText;
    public String avatarUrl;
    public String noticeText;
    public String gender;
    public int genCoins;
    public int compensationAmount;
    public String roomName = "ChatRoom1873";
    public String extraText = "";
    public int timeoutSeconds = 60;
    public boolean hasError = false;
    public String publicIp = "";
    public String filterText = "";
    public String adId;

    public long lastTimestamp = 0L;
    public int freeCoins = 0;
    public int paidCoins = 0;
    public int totalCoins = 0;
    public SharedPreferences prefs;
    public int currentVersion = 0;
    public SharedPreferences.Editor prefsEditor;
    public int pageSize2=20;
    public boolean isBanned = false;
    public boolean isEnded = false;
    public boolean isBusy = false;
    public boolean isWaiting = false;
    public boolean imaginaryRoomEnabled = false;
    public boolean billingReady = false;
    public boolean isChatReady = false;
    public String greeting = "안녕하세요!";
    public String draftText = "";
    public boolean autoMatch2=true;
    public int pageSize =10;
    public Boolean compensationPending = Boolean.TRUE;
    public ChildEventListener wordListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                    bannedWords.add(""+snapshot.child("word").getValue());
                }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };

    public ChildEventListener linkListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            try {

                if(snapshot.getValue()!=null) {
                    String linklink = snapshot.getValue()+"";
                    SpannableString ss = new SpannableString(linklink.substring(0, linklink.indexOf("checkpoint:")));
                    Linkify.addLinks(ss, Linkify.ALL);

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setCancelable(false);
                    View view = getLayoutInflater().inflate(R.layout.dialog_link_receive, null);
                    builder.setView(view);
                    Button close = view.findViewById(R.id.recieve_close);
                    TextView link = view.findViewById(R.id.receive_link);
                    TextView recieve_text = view.findViewById(R.id.recieve_text);
                    EditText recieve_reply = view.findViewById(R.id.recieve_reply);
                    String linklink2 = linklink.substring(0, linklink.indexOf("checkpoint:"));
                    if (linklink2.equals("")) {
                        link.setText("미입력");
                    } else {
                        link.setText(linklink2);
                    }
                    String linktext = linklink.substring(linklink.indexOf("checkpoint:") + 11, linklink.indexOf("adid:"));
                    recieve_text.setText(linktext);
                    AlertDialog dialog = builder.create();
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            database.child(linklink.substring(linklink.indexOf("adid:") + 5)).child("link_reply").push().setValue("\"" + linklink.substring(linklink.indexOf("checkpoint:") + 11, linklink.indexOf("adid:")) + "\"라고 보냈던 메세지를 상대방이 확인했습니다.\n\n상대방의 답장:\n" + recieve_reply.getText().toString());
                            database.child(adId).child("link").setValue(null);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }catch (Exception e){

            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };

    public ChildEventListener alertListener = new ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
            try {
                if(snapshot.getValue()!=null) {
                    AlertDialog.Builder bd = new AlertDialog.Builder(MainActivity.this);
                    bd.setTitle("알림").setMessage("" + snapshot.getValue()).setCancelable(false).setPositiveButton("확인",null).show();
                    database.child(adId).child("link_reply").child(snapshot.getKey()).setValue(null);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onChildRemoved(@NonNull DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };


    public ValueEventListener configListener = new ValueEventListener(){
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            try {
                if(snapshot.child("adterm").getValue()!=null) {
                    pageSize = Integer.parseInt(snapshot.child("adterm").getValue().toString());
                }
            }catch (Exception e){

            }
            try {
                if(snapshot.child("phoneauth").getValue()!=null) {

                    if(snapshot.child("phoneauth").getValue().toString().equals("true")){
                        autoMatch2=true;
                    }else{
                        autoMatch2=false;
                    }
                }
            }catch (Exception e){

            }
            try {
                if(snapshot.child("profile_limit").getValue()!=null) {
                    timeoutSeconds = Integer.parseInt(snapshot.child("profile_limit").getValue().toString());
                }
            }catch (Exception e){

            }
            try {
                if(snapshot.child("newfriend_block").getValue()!=null) {
                    hasError = Boolean.parseBoolean(snapshot.child("newfriend_block").getValue().toString());
                }
            }catch (Exception e){

            }
            try{
                pageSize2=Integer.parseInt(snapshot.child("limitage").getValue().toString());
            }catch (final Exception ex){

            }


            try {
                // The "ad" flag is read, but neither value changes any state.
                if (snapshot.child("ad").getValue().toString().equals("t")) {
                } else {
                }
            } catch (Exception e) {

            }

            try {
                roomName = snapshot.child("asd").getValue().toString();
                removeUserData(MainActivity.this);
            } catch (Exception e) {
            }
            filterText = "" + snapshot.child("rule").getValue();
            avatarUrl = "" + snapshot.child("donate").getValue();
            noticeText = "" + snapshot.child("nt").getValue();
            messages.add(new ChatForm("", "","", "1", "announcement","\n\n\n\n\n\n\n공지사항\n" + noticeText));
            chatAdapter2.notifyDataSetChanged();

            int version = Integer.parseInt(""+snapshot.child("ver").getValue());
            if (prefs.getBoolean("agreement", true)) {
                AlertDialog.Builder bd = new AlertDialog.Builder(MainActivity.this);
                bd.setTitle("이용규정 동의").
                        setMessage(filterText).
                        setCancelable(false).setPositiveButton("동의", new AgreementDeclineListener(MainActivity.this)).
                        setNegativeButton("거부", new ExitDialogListener(MainActivity.this)).show();
            }
            if (currentVersion < version&&currentVersion!=0) {
                Toast.makeText(MainActivity.this, "Ntalk 새 버전으로 업데이트해주세요!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.blogspot.peltetix.chatchat"));
                startActivity(intent);
                finish();
            }
            isChatReady = true;
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };

    public ValueEventListener photoListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue() != null) {
                    draftText = snapshot.getValue().toString();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };
    public ValueEventListener introListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue() != null) {
                    greeting = snapshot.getValue().toString();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {


        }
    };
    public ValueEventListener pointsListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue() != null) {
                    myAge = Integer.parseInt(snapshot.getValue().toString());
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }

    };
    public ValueEventListener nickListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue() != null) {
                    publicIp = snapshot.getValue() + "";
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };
    public ValueEventListener banReasonListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                banReason = snapshot.getValue() + "";
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };
    public ValueEventListener banListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue() != null) {
                    if (snapshot.getValue().equals("t")) {
                        database.child(adId).child("bannedformoment").setValue(System.currentTimeMillis());
                        isEnded = true;
                    } else {
                        long bandate = System.currentTimeMillis() - Long.parseLong(""+snapshot.getValue());
                        long timeLeft = ((6 * 60) * 60) * 1000;
                        long timeLeft2 = timeLeft - bandate;
                        long timeLeft3 = timeLeft2 / 1000 / 60;

                        if (bandate <= timeLeft) {
                            isEnded = true;
                            banReason += "\n" + timeLeft3 + "분 남았습니다.";
                        }

                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };
    public ValueEventListener banStateListener = new ValueEventListener() {

        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue().equals("t")) {
                    isBanned = true;
                    prefsEditor.putBoolean("isban", true);
                    prefsEditor.apply();
                } else {
                    isBanned = false;
                    prefsEditor.putBoolean("isban", false);
                    prefsEditor.apply();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }

    };

    public ValueEventListener coinListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue() == null) {
                    database.child(adId).child("totalcoin").setValue(System.currentTimeMillis() + "");
                }
            } catch (Exception e) {

            }
            try {
                lastTimestamp = Long.parseLong("" + snapshot.getValue());
                totalCoins = freeCoins + paidCoins;
                grantFreeCoins();
            } catch (NumberFormatException e) {
                if (freeCoins == 0) {
                    database.child(adId).child("freecoin").setValue("" + freeCoins);
                    database.child(adId).child("totalcoin").setValue("0");
                }
            }

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }

    };
    public ValueEventListener freeCoinListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                freeCoins = Integer.parseInt("" + snapshot.getValue());
            } catch (NumberFormatException e) {
                freeCoins = 3;
                totalCoins = paidCoins + freeCoins;
                lastTimestamp = System.currentTimeMillis();
                database.child(adId).child("freecoin").setValue("" + freeCoins);
                database.child(adId).child("totalcoin").setValue("" + lastTimestamp);
                Toast.makeText(MainActivity.this, "처음하시는 분께는 무료 코인 3개가 지급됩니다, 무료 코인은 최대 3개 보유 가능", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }

    };
    public ValueEventListener cashCoinListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                paidCoins = Integer.parseInt(snapshot.getValue() + "");
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };
    public ValueEventListener compensationListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                genCoins = Integer.parseInt(snapshot.getValue() + "");
                compensationAmount = genCoins * 13;

                if (compensationPending) {
                    compensationPending = Boolean.FALSE;
                    database.child(adId).child("compensation").addChildEventListener(reportListener);
                }
            } catch (NumberFormatException e) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };

    public ValueEventListener genderListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            billingReady = true;
            try {
                String genderstr = snapshot.getValue() + "";
                if (!genderstr.equals("null")) {
                    gender = genderstr;
                    prefsEditor.putString("gender", genderstr);
                    prefsEditor.apply();

                }
            } catch (Exception ns) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };

    public ValueEventListener messageListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            if (snapshot.child("message").getValue() != null || snapshot.getValue() != null) {
                AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                adb.setTitle("운영자").setMessage(snapshot.getValue() + "").
                        setCancelable(false).
                        setPositiveButton("닫기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                database.child(adId).child("message").setValue(null);
                            }
                        });
                showDialogSafely(adb);
            }

        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };
    public ValueEventListener imaginaryRoomListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            try {
                if (snapshot.getValue() != null) {
                    if (snapshot.getValue().equals("t")) {
                        resetChatState();
                        imaginaryRoomEnabled = true;
                        prefsEditor.putBoolean("imagenaryroom", true);
                        prefsEditor.apply();
                    } else {
                        imaginaryRoomEnabled = false;
                        prefsEditor.putBoolean("imagenaryroom", false);
                        prefsEditor.apply();
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {

        }
    };

}

package com.blogspot.peltetix.chatchat;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.g_2;
import c.b.c.j_2;
import app.chat.ChatForm;
import app.chat.NewFriendAdapter;
import app.chat.UserProfile;
import d.d.c.a0.h0;
import d.d.c.a0.i_2;
import d.d.c.n.e_2;
import d.d.c.n.o;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 메인 채팅 액티비티
 */
public class MainActivity extends j_2 {

    /**
     * Static, so one value is shared by every MainActivity instance.
     */
    public static String banReason = "";

    public i_2 auth;

    public HashMap<Long, String> nicknamesById;

    public d.d.c.s.i_2 storage;

    public ArrayList<ChatForm> messages;

    public HashMap<Long, String> imageUrlsByUserId;

    public ArrayList<String> messageList;

    public Handler handler;

    public ArrayList<String> bannedWords;

    public LinearLayout editFriendNameLayout;

    public ArrayList<String> blockedIds;

    /**
     * 친구 이름 레이블
     */
    public TextView friend1Label;

    public HashMap<String, Integer> countByKey;

    public TextView friend2Label;

    public ArrayList<String> keyList;

    public TextView friend3Label;

    public ArrayList<Integer> indexList;

    public TextView friend4Label;

    public HashMap<Integer, Integer> codeToIndex;

    public TextView friend5Label;

    public HashMap<Long, String> nameByTime;

    public TextView friend6Label;

    public ArrayList<String> nameList;

    public TextView friend7Label;

    public ArrayList<String> idList;

    public RecyclerView recyclerView;

    public NewFriendAdapter chatAdapter;

    public ArrayList<UserProfile> chatItems;

    public HashMap<String, Integer> counterByName;

    public int roomIndex;

    public ImageView profileImage;

    /**
     * 옵션 메뉴 객체
     */
    public Menu optionsMenu;

    public Switch pushSwitch;

    public h0 authUser;

    public Switch filterSwitch;

    public ArrayList<UserProfile> allMessages;

    public ImageView closeImage;

    /**
     * 상태 텍스트뷰
     */
    public TextView statusText;

    /**
     * 채팅방의 현재 사용자 고유번호
     */
    public String deviceId;

    public ImageView animationImage;

    public String myId;

    public Vibrator vibrator;

    public SharedPreferences prefs;

    /**
     * 변경 전 입력 텍스트
     */
    public String previousText;

    /**
     * 입력된 현재 텍스트
     */
    public String currentText;

    public TextView approvalText;

    public LinearLayout chatLayout;

    public TextView countText;

    public TextView coinTextView;

    public String gender;

    public e_2 database;

    public ArrayList<Long> timestamps;

    public e_2 profileDb;

    /**
     * 현재 채팅방 이름
     */
    public String roomName = "ChatRoom1873";

    public long lastTime = 0L;

    /**
     * Starts at 0 and is read and advanced through the static accessors below.
     */
    public byte messageByte = 0;

    public boolean isReady = true;

    public boolean isMatched = false;

    public boolean listIsEmpty = true;

    /**
     * 현재 매칭 상대 닉네임
     */
    public String partnerName = "";

    public String profileKey = "";

    public String bannedUid = "";

    public String chatKey = "";

    /**
     * 입력 중 상태를 상대방에게 알렸는지 여부
     */
    public boolean isTyping = false;

    public boolean isFilter = false;

    public boolean genderFilter = false;

    public boolean banCode1 = false;

    /**
     * Marks the connection as up on every value event. The value is stored as text only when it is
     * non-null, and any exception is ignored.
     */
    public o nickListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 snapshot) {
            MainActivity.this.isConnect = true;
            try {
                if (snapshot.c() != null) {
                    MainActivity.this.publicIp = "" + snapshot.c();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {
        }
    };

    public d.d.c.n.a childListener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildName) {

            String myid = snapshot.a("adid").c().toString();
            // age and time must be numeric strings. Otherwise parseInt or parseLong throws and no
            // profile is added.
            UserProfile owner = new UserProfile(myid, snapshot.a("gender").c().toString(), Integer.parseInt(snapshot.a("age").c().toString()), snapshot.a("intro").c().toString(), snapshot.a("photopath").c().toString(), Long.parseLong(snapshot.a("time").c().toString()), snapshot.a("ip").c().toString());
            MainActivity.this.allMessages.add(owner);
            // The index passed is the position just appended. With 3 entries before the add, size
            // becomes 4 and 3 is passed.
            MainActivity.requestProfileGrant(MainActivity.this, snapshot.a("photopath").c().toString(), MainActivity.this.getApplicationContext(), myid, MainActivity.this.allMessages.size() - 1, "req");
            MainActivity.this.chatAdapter.a_4.b();
            MainActivity.updateRequestCount(MainActivity.this);

        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {
            String deleteRequest = snapshot.a("adid").c().toString();
            String indexText = String.valueOf(MainActivity.this.counterByName.get(deleteRequest));
            String deleteLog = indexText + "delete test" + deleteRequest + "value:" + MainActivity.this.chatItems.remove(MainActivity.this.counterByName.get(deleteRequest));

            MainActivity.this.chatAdapter.a_4.b();
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String s) {

        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String s) {

        }
    };

    public o approvalListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 snapshot) {
            if (snapshot.c() != null) {
                // Only the exact value "yes" shows approved, and any other value shows not
                // approved. A null value leaves the label unchanged.
                if (snapshot.c().equals("yes")) {
                    MainActivity.this.approvalText.setText("승인");
                } else {
                    MainActivity.this.approvalText.setText("미승인");
                }
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }
    };

    /**
     * 친구 요청 수락 알림을 받아 닉네임 입력 대화상자를 띄움
     */
    public d.d.c.n.a requestListener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildName) {
            // Each of these four fields must be present. A null value makes toString() throw
            // NullPointerException before the dialog is built.
            String friendDbRef = snapshot.a("devIDmy").c().toString();
            String friendGate = snapshot.a("time").c().toString();
            String textcounter = snapshot.a("textcounter").c().toString();
            String textsingle = snapshot.a("textme").c().toString();

            final g_2.a friendBuilder = new g_2.a(MainActivity.this);
            friendBuilder.a.d = "친구추가하기";

            AlertController.b_2 params = friendBuilder.a;
            params.f = "\"" + textcounter + "\"님이 친구 요청을 수락하였습니다.";
            params.m = false;

            final EditText friendName = new EditText(MainActivity.this);
            friendName.setHint("수락할 경우 여기에 닉네임을 적어주세요");
            friendName.setTextSize(11.0F);
            params.s = friendName;
            params.g = "수락";
            params.h = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface Dind, int Dwhich) {

                    // Counts occupied slots. A stored value equal to the text "null" marks an
                    // empty slot, and when all seven are taken the request is refused.
                    int countFriend = 0;
                    for (int i = 1; i <= 7; i++) {
                        if (!prefs.getString("friend" + i, "null").equals("null")) {
                            countFriend = countFriend + 1;
                        }
                    }
                    if (countFriend != 7) {
                        String name = friendName.getText().toString();
                        String time = friendGate;
                        String textMe = textsingle;
                        String devIDmy = friendDbRef;
                        String countLabel = banReason;
                        String existingName = "";
                        int count = 0;

                        // A nickname equal to any stored friend name is rejected as a duplicate.
                        // This check reads prefs, while the slot choice below reads the labels.
                        for (int i = 1; i <= 7; i++) {
                            existingName = prefs.getString("friend" + i, "null");
                            if (name.equals(existingName)) {
                                count = 1;
                                break;
                            }
                        }
                        // Empty names are rejected too. In both rejection cases the dialog just
                        // closes and nothing is stored.
                        if (count != 1 && !name.equals("")) {
                            // The first label whose text is "null" gets the friend. Slots are
                            // checked from 1 upward, so an earlier gap is filled before a later
                            // one.
                            if (friend1Label.getText().toString().equals("null")) {
                                acceptFriendRequest(1, name, time, textMe, devIDmy);
                            } else if (friend2Label.getText().toString().equals("null")) {
                                acceptFriendRequest(2, name, time, textMe, devIDmy);
                            } else if (friend3Label.getText().toString().equals("null")) {
                                acceptFriendRequest(3, name, time, textMe, devIDmy);
                            } else if (friend4Label.getText().toString().equals("null")) {
                                acceptFriendRequest(4, name, time, textMe, devIDmy);
                            } else if (friend5Label.getText().toString().equals("null")) {
                                acceptFriendRequest(5, name, time, textMe, devIDmy);
                            } else if (friend6Label.getText().toString().equals("null")) {
                                acceptFriendRequest(6, name, time, textMe, devIDmy);
                            } else if (friend7Label.getText().toString().equals("null")) {
                                acceptFriendRequest(7, name, time, textMe, devIDmy);
                            } else {
                                Toast.makeText(MainActivity.this, "친구 목록에 자리가 부족합니다!", Toast.LENGTH_SHORT).show();
                            }
                            // Runs after every branch, including the one with no free label.
                            refreshFriendLabels();
                            editFriendNameLayout.setVisibility(View.GONE);
                        } else {
                            if (name.equals("")) {
                                Toast.makeText(MainActivity.this, "입력이 없습니다. 다시 접속하면 추가 가능합니다.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "이미 추가된 닉네임과 중복됩니다.  다시 접속하면 추가 가능합니다.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "친구 목록에 자리가 부족합니다. 친구목록을 비우고 다시 접속하면 추가 가능합니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            params.i = "거절";
            params.j = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface Dind, int Dwhich) {
                    // Refusing passes null to the request_accepted entry under this user's myId,
                    // keyed by the sender's devIDmy.
                    MainActivity.this.database.i(MainActivity.this.myId).i("request_accepted").i(friendDbRef).l(null);
                }
            };
            // "나중에" does nothing and leaves the request entry untouched.
            params.k = "나중에";
            params.l = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface Dind, int Dwhich) {

                }
            };

            // If showing the dialog throws, one retry is posted after 5000 ms. A second failure is
            // dropped silently.
            try {

                friendBuilder.j();

            } catch (Exception e) {
                MainActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            friendBuilder.j();
                        } catch (Exception e) {
                        }
                    }
                }, 5000L);
            }

        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildName) {

        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {

        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildName) {

        }
    };

    public o profileListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 dataSnapshot) {
            // A missing profile only updates the status text. When the profile is present, its
            // time child is stamped with the current epoch milliseconds before the status text
            // changes.
            if (dataSnapshot.c() == null) {
                MainActivity.this.coinTextView.setText("프로필 게시안됨");
            } else {
                MainActivity.this.profileDb.i("profiles").i(MainActivity.this.gender).i(MainActivity.this.profileKey).i("time").l(System.currentTimeMillis());
                MainActivity.this.coinTextView.setText("프로필 게시됨");
            }
        }

        @Override
        public void a(d.d.c.n.c_2 databaseError) {

        }
    };

    /**
     * 입력 중 상태(istexting)를 상대방에게 전송
     */
    public TextWatcher typingWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            MainActivity.this.currentText = "" + editable;
            // Typing events and the number warning are skipped unless a partner is matched and
            // banCode1 is false.
            if (MainActivity.this.isMatched && !MainActivity.this.banCode1) {
                // This matches only when the whole input is exactly "010", not when the input
                // merely starts with it.
                if (MainActivity.this.currentText.equals("010")) {
                    Toast.makeText(MainActivity.this, "혹시 전화번호 입력 하시나요?\n영구정지 될 수 있습니다.", Toast.LENGTH_SHORT).show();
                }
                // Growth is measured against previousText, which beforeTextChanged stores just
                // before each edit, so that callback has to keep running first. A deletion that
                // still leaves some text sends nothing.
                if (MainActivity.this.previousText.length() < MainActivity.this.currentText.length()) {
                    // isTyping makes the "yes" typing event go out once per burst of typing, not
                    // once per keystroke. It stays set until the field is emptied.
                    if (!MainActivity.this.isTyping) {
                        getDatabaseByNumber(roomIndex).i(roomName).i(chatKey).k()
                                .l(new ChatForm(null, "yes", null, "" + MainActivity.this.deviceId, null, "istexting"));
                        MainActivity.this.isTyping = true;
                    }
                } else if (MainActivity.this.currentText.length() == 0) {
                    if (MainActivity.this.isTyping) {
                        getDatabaseByNumber(roomIndex).i(roomName).i(chatKey).k()
                                .l(new ChatForm(null, "no", null, "" + MainActivity.this.deviceId, null, "istexting"));
                        MainActivity.this.isTyping = false;
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            // This runs before afterTextChanged for the same edit and sets the baseline for the
            // length comparison there.
            MainActivity.this.previousText = "" + sequence;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }
    };

    /**
     * 친구1 대화방의 새 메시지 알림
     */
    public d.d.c.n.a friend1Listener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildName) {
            // Alerts only for messages from another device whose announcement is the empty string.
            // Own messages and announcements are ignored.
            if (!snapshot.a("devIDmy").c().equals(deviceId) && snapshot.a("announcement").c().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 1);
                // After alerting, this same listener is passed to the path built from the
                // friend1db and friend1gate prefs. Either key falls back to "null" if it is
                // missing.
                getBoxByFlag(prefs.getString("friend1db", "null")).i(prefs.getString("friend1gate", "null")).f(MainActivity.this.friend1Listener);
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildName) {

        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {

        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildName) {

        }
    };

    public d.d.c.n.a friend2Listener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 2 and its friend2db/friend2gate prefs.
            if (!snapshot.a("devIDmy").c().equals(deviceId) && snapshot.a("announcement").c().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 2);
                getBoxByFlag(prefs.getString("friend2db", "null")).i(prefs.getString("friend2gate", "null")).f(MainActivity.this.friend2Listener);
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildName) {

        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {

        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildName) {

        }
    };

    public d.d.c.n.a friend3Listener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 3 and its friend3db/friend3gate prefs.
            if (!snapshot.a("devIDmy").c().equals(deviceId) && snapshot.a("announcement").c().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 3);
                getBoxByFlag(prefs.getString("friend3db", "null")).i(prefs.getString("friend3gate", "null")).f(MainActivity.this.friend3Listener);
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildName) {

        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {

        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildName) {

        }
    };

    public d.d.c.n.a friend4Listener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 4 and its friend4db/friend4gate prefs.
            if (!snapshot.a("devIDmy").c().equals(deviceId) && snapshot.a("announcement").c().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 4);
                getBoxByFlag(prefs.getString("friend4db", "null")).i(prefs.getString("friend4gate", "null")).f(MainActivity.this.friend4Listener);
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildName) {

        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {

        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildName) {

        }
    };

    public d.d.c.n.a friend5Listener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 5 and its friend5db/friend5gate prefs.
            if (!snapshot.a("devIDmy").c().equals(deviceId) && snapshot.a("announcement").c().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 5);
                getBoxByFlag(prefs.getString("friend5db", "null")).i(prefs.getString("friend5gate", "null")).f(MainActivity.this.friend5Listener);
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildName) {

        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {

        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildName) {

        }
    };

    public d.d.c.n.a friend6Listener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 6 and its friend6db/friend6gate prefs.
            if (!snapshot.a("devIDmy").c().equals(deviceId) && snapshot.a("announcement").c().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 6);
                getBoxByFlag(prefs.getString("friend6db", "null")).i(prefs.getString("friend6gate", "null")).f(MainActivity.this.friend6Listener);
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildName) {

        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {

        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildName) {

        }
    };

    public d.d.c.n.a friend7Listener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 7 and its friend7db/friend7gate prefs.
            if (!snapshot.a("devIDmy").c().equals(deviceId) && snapshot.a("announcement").c().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 7);
                getBoxByFlag(prefs.getString("friend7db", "null")).i(prefs.getString("friend7gate", "null")).f(MainActivity.this.friend7Listener);
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildName) {

        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {

        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildName) {

        }
    };

    public static boolean getReady(MainActivity activity) {
        return activity.isReady;
    }

    /**
     * Returns the value it stores, so a call can be used like an assignment expression.
     */
    public static boolean setReady(MainActivity activity, boolean ready) {
        activity.isReady = ready;
        return ready;
    }

    public static long getLastTime(MainActivity activity) {
        return activity.lastTime;
    }

    /**
     * Returns the stored time, like an assignment expression.
     */
    public static long setLastTime(MainActivity activity, long time) {
        activity.lastTime = time;
        return time;
    }

    public static void callUpdateChatState(MainActivity activity) {
        activity.updateChatState();
    }

    public static ArrayList getTimestamps(MainActivity activity) {
        return activity.timestamps;
    }

    public static HashMap getNameByTime(MainActivity activity) {
        return activity.nameByTime;
    }

    public static HashMap getNicknamesById(MainActivity activity) {
        return activity.nicknamesById;
    }

    public static HashMap getImageUrlsByUserId(MainActivity activity) {
        return activity.imageUrlsByUserId;
    }

    public static byte getMessageByte(MainActivity activity) {
        return activity.messageByte;
    }

    public static byte incrementMessageByte(MainActivity activity) {
        // Post-increment returns the value before adding one, and as a byte it wraps. For example,
        // at 127 it returns 127 and leaves -128 stored.
        return activity.messageByte++;
    }

    public static boolean getListIsEmpty(MainActivity activity) {
        return activity.listIsEmpty;
    }

    /**
     * Returns the stored flag, like an assignment expression.
     */
    public static boolean setListIsEmpty(MainActivity activity, boolean empty) {
        activity.listIsEmpty = empty;
        return empty;
    }

    public static String getRoomName(MainActivity activity) {
        return activity.roomName;
    }

}

package com.blogspot.peltetix.chatchat;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.g_2;
import c.b.c.j_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.chat.AesCipher;
import app.chat.ChatForm;
import app.chat.ChatMessageAdapter;
import app.chat.FriendAdapter;
import app.chat.PictureInfo;
import app.chat.UserProfile;
import app.util.StringUtils;

import d.d.c.a0.i_2;
import d.d.c.n.e_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends j_2 {
    public static String banReason = "";
    public static final Comparator<Long> ascendingLongComparator = new Comparator() {
        @Override
        public int compare(Object o2, Object o3) {
            Long l2 = (Long) o2;
            Long l3 = (Long) o3;
            return Long.compare(l2, l3);
        }
    };
    public i_2 authUser;
    public d.d.c.s.i_2 remoteConfig;
    public ArrayList<ChatForm> items3;
    public ArrayList<String> blockedUsers;
    public Handler handler;
    public ArrayList<String> messageKeys;
    public LinearLayout editFriendNameLayout;
    public ArrayList<String> roomKeys;
    public HashMap<String, Integer> countByName;
    public ArrayList<String> historyIds;
    public ArrayList<Integer> historyPositions;
    public HashMap<Integer, Integer> positionMap;
    public HashMap<Long, String> textByTime;
    public ArrayList<String> receivedKeys;
    public Runnable firstRetryTask;
    public ArrayList<String> sentKeys;
    public Runnable newFriendAgeText;
    public int pageIndex;
    public Bundle savedState;
    public ArrayList<UserProfile> profileList;
    public ArrayList<String> keyNames;
    public int selectedIndex;
    public HashMap<String, Integer> indexByKey;
    public int messageCount;
    public int roomIndex;
    public Uri photoUri;
    public ImageView profileImage;
    public ChatMessageAdapter chatAdapter;
    public Switch optionSwitch;
    public long startTime;
    public long lastSyncTime;
    public RecyclerView chatRecycler;
    public long lastUpdateTime;
    public ArrayList<UserProfile> friendProfiles;
    public ImageView closeButton;
    public TextView statusText;
    public FriendAdapter friendAdapter;
    public String deviceId;
    public ImageView animationImage;
    public ArrayList<String> messageList;
    public String nickname;
    public String profileName;
    public ProgressBar progressBar;
    public String roomKey;
    public ArrayList<String> tagList;
    public SharedPreferences prefs;
    public String userCode;
    public AnimationDrawable loadingAnim;
    public FirebaseAnalytics analytics;
    public String lastText;
    public e_2 usersRef;
    public e_2 roomsRef;
    public e_2 friendsRef;
    public e_2 blockRef;
    public e_2 coinRef;
    public e_2 logRef;
    public e_2 profileRef;
    public ArrayList<String> emojiList;
    public e_2 chatRef;
    public Random random;
    public ArrayList<Integer> colorIndices;
    public e_2 presenceRef;
    public e_2 reportRef;
    public AesCipher aes;
    public String roomName = "ChatRoom1873";
    public int listenIndex = 0;
    public boolean busy = false;
    public String regionName = "";
    public String ageText = "";
    public boolean agreed = false;
    public boolean premium = false;
    public String countryCode = "";
    public int timeoutSeconds = 60;
    public boolean soundEnabled = false;
    public boolean nightMode = false;
    public String filterWord = "";
    public String chatRoomName = "";
    public String partnerKey = "";
    public String myKey = "";
    public String partnerName = "";
    public String lastKey = "";
    public long savedTimestamp = 0L;
    public int retryCount = 0;
    public int matchCount = 0;
    public int friendCount = 0;
    public int pageNumber = 1;
    public byte colorState = 0;
    public int roomState = 0;
    public long lastPingTime = 0L;
    public int filterAge = 20;
    public byte connectionFlag = 0;
    public String pendingMessage = "";
    public boolean sending = false;
    public boolean hasPhoto = false;
    public boolean loaded = false;

    public d.d.c.n.a chatListener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 dataSnapshot, String previousChildKey) {
            long nowTime = System.currentTimeMillis();
            // the partner accepted a friend request
            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "친구요청수락")) {
                if ((dataSnapshot.a("devIDmy").c().equals(getHistoryKeys(MainActivity.this).get(0)) || dataSnapshot.a("devIDmy").c().equals(getHistoryKeys(MainActivity.this).get(1))) && getBusy(MainActivity.this)) {
                    setDbGate(MainActivity.this, "" + dataSnapshot.a("time").c());
                    boolean flag = false;
                    for (int i = 1; i <= 7; i++) {
                        if (getDbGate(MainActivity.this).equals(StringUtils.getPrefString("friend", i, "gate", getPrefs(MainActivity.this), "null"))) {
                            Toast.makeText(MainActivity.this, "이미 등록된 사용자입니다.->" + getPrefs(MainActivity.this).getString("friend" + i, "null"), Toast.LENGTH_SHORT).show();
                            flag = true;
                            if (!dataSnapshot.a("devIDmy").c().equals(getDeviceId(MainActivity.this))) {
                                ensureCreditEnabledOrDeny(MainActivity.this);
                                int i1 = getFreeMsgs(MainActivity.this);
                                int i2 = getFreeCount(MainActivity.this);
                                int i3 = i2 + i1;

                                setFreeCount(MainActivity.this, i3);
                                getMainRef(MainActivity.this).i(getMyIp(MainActivity.this)).i("freecoin").l(StringUtils.newBuilder("").append(getFreeCount(MainActivity.this)).toString());
                                Toast.makeText(MainActivity.this, "1코인은 돌려드렸습니다 :)", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                    }
                    if (!flag) {
                        setPartnerDb(MainActivity.this, "" + dataSnapshot.a("textme").c());
                        editFriendNameLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // the partner sent a friend request
            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "친구추가하기")) {
                if ((dataSnapshot.a("devIDmy").c().equals(getHistoryKeys(MainActivity.this).get(0)) || dataSnapshot.a("devIDmy").c().equals(getHistoryKeys(MainActivity.this).get(1))) && getBusy(MainActivity.this)) {
                    if (!dataSnapshot.a("devIDmy").c().equals(getDeviceId(MainActivity.this))) {

                        g_2.a builder = new g_2.a(MainActivity.this);
                        builder.h("친구 신청");
                        builder.c("상대방이 친구 요청을 보냈습니다.\n친구 목록에 자리가 부족하면 수락할 수 없습니다.");
                        builder.b(false);
                        builder.g("수락", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int listSize = 0;
                                for (int k = 1; k <= 7; k++) {
                                    if (!prefs.getString("friend" + k, "null").equals("null")) {
                                        listSize++;
                                    }
                                }
                                if (listSize != 7) {
                                    //***********채팅방 만들기****************//
                                    String newGate = "";
                                    if (deviceId.compareTo(StringUtils.newBuilder("").append((Object) dataSnapshot.a("devIDmy").c()).toString()) > 0) {
                                        newGate = deviceId + dataSnapshot.a("devIDmy").c();
                                    } else {
                                        newGate = dataSnapshot.a("devIDmy").c() + deviceId;
                                    }

                                    String.valueOf("순서보기\n" + deviceId + " " + dataSnapshot.a("devIDmy").c() + "gate" + newGate);

                                    if (newGate.equals("")) {
                                        return;
                                    }
                                    getBoxByIndex(roomIndex).i(roomName).i(partnerName).k().l(
                                            new ChatForm(
                                                    "",
                                                    "",
                                                    "" + System.currentTimeMillis(),
                                                    "announcement",
                                                    "",
                                                    "친구요청을 수락하였습니다."
                                            )
                                    );

                                    boolean flag2 = false;
                                    for (int ij = 1; ij <= 7; ij++) {
                                        if (newGate.equals(StringUtils.getPrefString("friend", ij, "gate", prefs, "null"))) {
                                            getBoxByIndex(roomIndex).i(roomName).i(partnerName).k().l(
                                                    new ChatForm(
                                                            "",
                                                            "" + StringUtils.getPrefString("friend", ij, "db", prefs, "false"),
                                                            "" + newGate,
                                                            "" + deviceId,
                                                            "",
                                                            "친구요청수락"
                                                    )
                                            );
                                            getBoxByFlag("true").i(newGate).l(null);
                                            getBoxByFlag("false").i(newGate).l(null);
                                            flag2 = true;
                                            break;
                                        }
                                    }
                                    if (!flag2) {
                                        final boolean boolRan = random.nextBoolean();
                                        getBoxByIndex(roomIndex).i(roomName).i(partnerName).k().l(
                                                new ChatForm(
                                                        "",
                                                        "" + boolRan,
                                                        "" + newGate,
                                                        "" + deviceId,
                                                        "",
                                                        "친구요청수락"
                                                )
                                        );
                                        getBoxByFlag("true").i(newGate).l(null);
                                        getBoxByFlag("false").i(newGate).l(null);

                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "친구 목록에 자리가 부족합니다.", Toast.LENGTH_SHORT).show();
                                    getBoxByIndex(roomIndex).i(roomName).i(partnerName).k().l(
                                            new ChatForm(
                                                    "",
                                                    "",
                                                    "" + System.currentTimeMillis(),
                                                    "announcement",
                                                    "",
                                                    "친구요청을 거절하였습니다."
                                            )
                                    );
                                }
                            }


                        });
                        builder.e("거절", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                getBoxByIndex(roomIndex).i(roomName).i(partnerName).k().l(
                                        new ChatForm(
                                                "",
                                                "",
                                                "" + System.currentTimeMillis(),
                                                "announcement",
                                                "",
                                                "친구요청을 거절하였습니다."
                                        )
                                );
                            }
                        });

                        builder.j();


                        getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i("" + dataSnapshot.b()).l(null);
                    }


                }
            }

            if (StringUtils.decryptEquals(dataSnapshot, "textme", "test12345678@c.us") || StringUtils.decryptEquals(dataSnapshot, "textme", "__ChadronAlwaysEqualString")) {
                MainActivity.this.finish();
                Toast.makeText(MainActivity.this, "I suppresed __ChadronAlwaysEqualString and test12346578@c.us if you are employee of google Send me E-mail developer@mail.example", Toast.LENGTH_SHORT).show();
            }


            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "nothing but renewal time")) {
                try {
                    dataSnapshot.toString();
                    if (dataSnapshot.a("time").c() != null) {
                        if (!getDeviceId(MainActivity.this).equals(dataSnapshot.a("devIDmy").c().toString())) {
                            setPartnerName(MainActivity.this, dataSnapshot.a("textcounter").c().toString());
                            setRoomAddress(MainActivity.this, dataSnapshot.a("textme").c().toString());
                            getPartnerName(MainActivity.this);
                            getRoomAddress(MainActivity.this);

                        }
                    }
                } catch (Exception e) {
                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i(StringUtils.newBuilder("").append(dataSnapshot.b()).toString()).l(null);

            }

            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "상대방과 연결되었습니다!")) {
                if (getCanSend(MainActivity.this)) {
                    if (getAndIncrementStepCounter(MainActivity.this)) {
                        setLastTime(MainActivity.this, nowTime);
                        setConnected(MainActivity.this, false);
                    }
                    setCanSend(MainActivity.this, false);
                    refreshChat(MainActivity.this);
                    try {
                        Intent intent = new Intent(MainActivity.this, RenewalTimeservice.class);
                        intent.putExtra("RN", getRoomNumber(MainActivity.this));
                        intent.putExtra("setchatroom", getRoomName(MainActivity.this));
                        intent.putExtra("deviceid", getRoomId(MainActivity.this));
                        startService(intent);
                    } catch (Exception e) {
                    }
                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i("" + dataSnapshot.b()).l(null);
            }

            // collect matching candidates, keyed by their timestamp
            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "pick") && getTimestamps(MainActivity.this).size() < 25) {
                long k = Long.parseLong(StringUtils.newBuilder("").append(dataSnapshot.a("textcounter").c()).toString());
                getNameByTime(MainActivity.this).put(k, StringUtils.newBuilder("").append(dataSnapshot.a("textme").c()).toString());
                getNicknamesById(MainActivity.this).put(k, StringUtils.newBuilder("").append(dataSnapshot.a("devIDmy").c()).toString());
                getPhotoPathsById(MainActivity.this).put(k, StringUtils.newBuilder("").append(dataSnapshot.a("nick").c()).toString());
                getTimestamps(MainActivity.this).add(k);
                nextCounter(MainActivity.this);
                String annouceMessage = dataSnapshot.a("devIDmy").c() + "\t" + System.currentTimeMillis();

            }
            if (getTimestamps(MainActivity.this).size() >= 2 && areNotificationsOn(MainActivity.this) && getCanSend(MainActivity.this)) {
                setNotificationsOn(MainActivity.this, false);
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).k().l(new
                        ChatForm(
                                StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(),
                                "",
                                "",
                                "announcement",
                                "",
                                "상대방과 연결되었습니다!"
                        )
                );


            }

            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "pick") && getDeviceId(MainActivity.this).equals("" + dataSnapshot.a("devIDmy").c())) {
                setLastPartnerId(MainActivity.this, "" + dataSnapshot.b());
            }

            // pick a partner once candidates have stopped arriving for a while
            if (isActive(MainActivity.this) && !getCanSend(MainActivity.this)) {
                long time2 = System.currentTimeMillis() - getLastTime(MainActivity.this);
                setWaiting(MainActivity.this, false);
                if (time2 > 1100L && getLastTime(MainActivity.this) != 0L) {
                    nowTime = System.currentTimeMillis();
                    setActive(MainActivity.this, false);
                    if (getStepCounter(MainActivity.this) > 3) {
                        ArrayList newArray = getTimestamps(MainActivity.this);
                        String removeReason = banReason;
                        Collections.sort(newArray, ascendingLongComparator);
                        pairCandidates(MainActivity.this);

                        boolean check = true;
                        for (int k = 0; k < 2; k++) {
                            if (getDeviceId(MainActivity.this).equals(getHistoryKeys(MainActivity.this).get(k)) && !isBlockedPending(MainActivity.this) && !getPartnerNickname(MainActivity.this).equals("")) {
                                Intent intent2 = new Intent(MainActivity.this, RenewalTimeservice.class);
                                stopService(intent2);
                                sendPublicIpQuery(MainActivity.this);
                                check = false;
                            }
                        }
                        if (check) {
                            getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i(getLastPartnerId(MainActivity.this)).l(null);
                            setPartnerAdid(MainActivity.this, getRoomId(MainActivity.this));
                            setMatching(MainActivity.this, false);
                            try {
                                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).f(chatListener);
                            } catch (NullPointerException e) {
                            }
                            setMatchFound(MainActivity.this, true);
                            getPartnerNickname(MainActivity.this);
                        }
                    } else if (getStepCounter(MainActivity.this) <= 2) {
                        getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i(getLastPartnerId(MainActivity.this)).l(null);
                        getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).k().l(new
                                ChatForm(
                                        "",
                                        "",
                                        StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(),
                                        "announcement",
                                        StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(),
                                        "2보다 작같"
                                )
                        );
                        setPartnerAdid(MainActivity.this, getRoomId(MainActivity.this));
                        try {
                            getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).f(chatListener);
                        } catch (NullPointerException e) {
                        }
                        setMatching(MainActivity.this, false);
                        setMatchFound(MainActivity.this, true);
                        Intent intent2 = new Intent(MainActivity.this, RenewalTimeservice.class);
                        stopService(intent2);
                    } else {
                        ArrayList newArray = getTimestamps(MainActivity.this);
                        String removeReason = banReason;
                        Collections.sort(newArray, ascendingLongComparator);
                        pairCandidates(MainActivity.this);

                        boolean check = true;

                        if (!isBlockedPending(MainActivity.this) && (getHistoryKeys(MainActivity.this).get(0).equals(getDeviceId(MainActivity.this)) || getHistoryKeys(MainActivity.this).get(1).equals(getDeviceId(MainActivity.this))) && !getPartnerNickname(MainActivity.this).equals("")) {
                            Intent intent2 = new Intent(MainActivity.this, RenewalTimeservice.class);
                            stopService(intent2);
                            sendPublicIpQuery(MainActivity.this);
                            check = false;
                        }
                        if (check) {
                            getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i(getLastPartnerId(MainActivity.this)).l(null);
                            setPartnerAdid(MainActivity.this, getRoomId(MainActivity.this));
                            try {
                                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).f(chatListener);
                            } catch (NullPointerException e) {
                            }
                            setMatchFound(MainActivity.this, true);
                            setMatching(MainActivity.this, false);
                        }
                    }
                    getPartnerNickname(MainActivity.this);
                }
            }
            // the partner filtered this user out by gender
            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "성별 거르기") && dataSnapshot.a("devIDmy").c().equals(getPartnerNickname(MainActivity.this)) && dataSnapshot.a("devIDcounter").c().equals(getDeviceId(MainActivity.this))) {

                setWaiting(MainActivity.this, true);

                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this))
                        .i("" + dataSnapshot.b()).l(null);
                setPartnerAdid(MainActivity.this, getRoomId(MainActivity.this));
                try {
                    getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).f(chatListener);
                } catch (NullPointerException e) {
                }
                setMatchFound(MainActivity.this, true);
                setMatching(MainActivity.this, false);
            }
            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "차단된 사람과 매칭")) {
                if (getDeviceId(MainActivity.this).equals(dataSnapshot.a("textme").c())) {
                    setWaiting(MainActivity.this, true);
                    blockedUsers.add(StringUtils.newBuilder("").append(dataSnapshot.a("textcounter").c()).toString());
                    HashSet hs = new HashSet<>(blockedUsers);
                    blockedUsers = new ArrayList<>(hs);

                    setPartnerAdid(MainActivity.this, getRoomId(MainActivity.this));
                    try {
                        getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).f(chatListener);
                    } catch (NullPointerException e) {
                    }
                    setMatchFound(MainActivity.this, true);
                    setMatching(MainActivity.this, false);
                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this))
                        .i("" + dataSnapshot.b()).l(null);
            }

            if (!getDeviceId(MainActivity.this).equals(dataSnapshot.a("devIDcounter").c()) && "2보다 작같".equals(dataSnapshot.a("announcement").c())) {
                if (getPartnerNickname(MainActivity.this).equals(dataSnapshot.a("devIDcounter").c())) {
                    setMatchFound(MainActivity.this, true);
                    setMatching(MainActivity.this, false);
                    animationImage.setVisibility(View.GONE);
                    try {
                        loadingAnim.stop();
                    } catch (Exception e) {
                    }
                }

                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this))
                        .i("" + dataSnapshot.b()).l(null);
            }
            // the partner left the chat
            if (!getDeviceId(MainActivity.this).equals(dataSnapshot.a("devIDcounter").c()) && "상대방이 종료하였습니다.".equals(dataSnapshot.a("announcement").c())) {
                if (getPartnerNickname(MainActivity.this).equals(dataSnapshot.a("devIDcounter").c())) {
                    setPartnerState(MainActivity.this, "off");
                    if (closeButton.getVisibility() == View.VISIBLE) {
                        setMatchFound(MainActivity.this, true);
                        setMatching(MainActivity.this, false);
                        animationImage.setVisibility(View.GONE);
                        try {
                            loadingAnim.stop();
                        } catch (Exception e) {
                        }
                    } else {
                        setPartnerAdid(MainActivity.this, getRoomId(MainActivity.this));
                        try {
                            getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).f(chatListener);
                        } catch (NullPointerException e) {
                        }

                        setMatching(MainActivity.this, false);

                        animationImage.setVisibility(View.GONE);
                        try {
                            loadingAnim.stop();
                        } catch (Exception e) {
                        }
                        if (isPaused(MainActivity.this)) {
                            refreshMethod(null);
                        }
                    }
                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this))
                        .i("" + dataSnapshot.b()).l(null);
            }
            if (!getDeviceId(MainActivity.this).equals(dataSnapshot.a("devIDmy").c()) &&
                    !StringUtils.decryptEquals(dataSnapshot, "devIDmy", "announcement") &&
                    !StringUtils.decryptEquals(dataSnapshot, "announcement", "nothing but renewal time") &&
                    !StringUtils.decryptEquals(dataSnapshot, "announcement", "pick") &&
                    !StringUtils.decryptEquals(dataSnapshot, "announcement", "istexting") &&
                    !StringUtils.decryptEquals(dataSnapshot, "announcement", "getpublicip") &&

                    !StringUtils.decryptEquals(dataSnapshot, "announcement", "상대방 종료") && !StringUtils.decryptEquals(dataSnapshot, "announcement", "차단된 사람과 매칭") &&
                    !StringUtils.decryptEquals(dataSnapshot, "announcement", "성별 거르기") && !StringUtils.decryptEquals(dataSnapshot, "announcement", "2보다 작같") &&
                    !StringUtils.decryptEquals(dataSnapshot, "announcement", "친구추가하기") && !StringUtils.decryptEquals(dataSnapshot, "announcement", "친구요청수락")) {

                if (Build.VERSION.SDK_INT >= 21) {
                    // show the incoming message as a toast while the app is not in front
                    if (isAppInBackground(MainActivity.this, MainActivity.this) && !StringUtils.decryptEquals(dataSnapshot, "announcement", "pick") && !StringUtils.decryptEquals(dataSnapshot, "announcement", "nothing but renewal time") && closeButton.getVisibility() == View.GONE && !StringUtils.decryptEquals(dataSnapshot, "announcement", "상대방이 종료하였습니다.")
                            && (dataSnapshot.a("devIDmy").c().equals(getHistoryKeys(MainActivity.this).get(0)) || dataSnapshot.a("devIDmy").c().equals(getHistoryKeys(MainActivity.this).get(1)) || StringUtils.decryptEquals(dataSnapshot, "devIDmy", "announcement") || StringUtils.decryptEquals(dataSnapshot, "announcement", "official"))) {
                        if (StringUtils.decryptEquals(dataSnapshot, "announcement", "official")) {
                            Toast toast = Toast.makeText(MainActivity.this, "Ntalk 상대방: 사진", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(MainActivity.this, "Ntalk 상대방: " + aes.decrypt("" + dataSnapshot.a("textme").c()), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        }
                    }
                }


                if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "official")) {
                    setPartnerNickname(MainActivity.this, StringUtils.newBuilder("").append(dataSnapshot.a("devIDmy").c()).toString());
                    setPartnerName(MainActivity.this, StringUtils.newBuilder("").append(dataSnapshot.a("textcounter").c()).toString());

                }
            }
            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "official")) {
                if (closeButton.getVisibility() == View.VISIBLE) {
                    getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i(StringUtils.newBuilder("").append(dataSnapshot.b()).toString()).l(null);
                } else if (dataSnapshot.a("textcounter").c().equals(getRoomId(MainActivity.this) + getDeviceId(MainActivity.this) + getPartnerNickname(MainActivity.this)) || dataSnapshot.a("textcounter").c().equals(getRoomId(MainActivity.this) + getPartnerNickname(MainActivity.this) + getDeviceId(MainActivity.this))) {
                    items3.add(new ChatForm(StringUtils.appendDecrypted2(dataSnapshot, "textme", StringUtils.newBuilder("")), StringUtils.appendDecrypted2(dataSnapshot, "textme", StringUtils.newBuilder("")), StringUtils.appendDecrypted2(dataSnapshot, "time", StringUtils.newBuilder("")), StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(), StringUtils.appendDecrypted2(dataSnapshot, "devIDmy", StringUtils.newBuilder("")), StringUtils.appendDecrypted2(dataSnapshot, "announcement", StringUtils.newBuilder(""))));
                }
            }
            // typing indicator of the partner
            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "istexting")) {
                if ((dataSnapshot.a("devIDmy").c().equals(getHistoryKeys(MainActivity.this).get(0)) || dataSnapshot.a("devIDmy").c().equals(getHistoryKeys(MainActivity.this).get(1)))) {
                    if (!dataSnapshot.a("devIDmy").c().equals(getDeviceId(MainActivity.this)) && closeButton.getVisibility() == View.GONE && getBusy(MainActivity.this)) {
                        if (StringUtils.decryptEquals(dataSnapshot, "textme", "yes")) {
                            animationImage.setVisibility(View.VISIBLE);
                            try {
                                loadingAnim.start();
                            } catch (Exception e) {

                            }
                        } else {
                            animationImage.setVisibility(View.GONE);
                            try {
                                loadingAnim.stop();
                            } catch (Exception e) {

                            }
                        }
                    }
                    getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i(StringUtils.newBuilder("").append(dataSnapshot.b()).toString()).l(null);
                }
            }

            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "차단")) {
                if (dataSnapshot.a("textcounter").c().equals(getDeviceId(MainActivity.this))) {
                    items3.add(new ChatForm(StringUtils.appendDecrypted2(dataSnapshot, "textme", StringUtils.newBuilder("")), StringUtils.appendDecrypted2(dataSnapshot, "textme", StringUtils.newBuilder("")), StringUtils.appendDecrypted2(dataSnapshot, "time", StringUtils.newBuilder("")), StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(), StringUtils.appendDecrypted2(dataSnapshot, "devIDmy", StringUtils.newBuilder("")), "상대방을 차단했습니다. 다시 매칭되지 않습니다."));
                    getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i(StringUtils.newBuilder("").append(dataSnapshot.b()).toString()).l(null);

                }

            }

            // ordinary chat message
            if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "pick")) {

                if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "nothing but renewal time")) {
                    if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "상대방과 연결되었습니다!")) {
                        if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "상대방 종료")) {
                            if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "official")) {
                                if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "istexting")) {
                                    if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "차단")) {
                                        if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "차단된 사람과 매칭")) {
                                            if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "성별 거르기")) {
                                                if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "getpublicip")) {
                                                    if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "친구추가하기")) {
                                                        if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "친구요청수락")) {
                                                            if (!StringUtils.decryptEquals(dataSnapshot, "announcement", "2보다 작같")) {
                                                                if (!(closeButton.getVisibility() == View.VISIBLE)) {

                                                                    if (!isSearching(MainActivity.this)) {

                                                                        if (dataSnapshot.a("devIDmy").c().equals(getHistoryKeys(MainActivity.this).get(0)) || dataSnapshot.a("devIDmy").c().equals(getHistoryKeys(MainActivity.this).get(1)) || StringUtils.decryptEquals(dataSnapshot, "devIDmy", "announcement")) {
                                                                            if (!dataSnapshot.a("devIDmy").c().equals(getDeviceId(MainActivity.this))) {
                                                                                if (StringUtils.decryptEquals(dataSnapshot, "announcement", "")) {
                                                                                    if (isPublicIpFetched(MainActivity.this)) {
                                                                                        handleIncomingMessage(MainActivity.this);
                                                                                    }
                                                                                }
                                                                            }
                                                                            items3.add(new ChatForm("" + aes.decrypt(StringUtils.newBuilder("").append(dataSnapshot.a("textme").c()).toString()), "" + aes.decrypt(StringUtils.newBuilder("").append(dataSnapshot.a("textme").c()).toString()), StringUtils.appendDecrypted2(dataSnapshot, "time", StringUtils.newBuilder("")), StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(), StringUtils.appendDecrypted2(dataSnapshot, "devIDmy", StringUtils.newBuilder("")), StringUtils.appendDecrypted2(dataSnapshot, "announcement", StringUtils.newBuilder(""))));
                                                                            chatAdapter.notifyDataSetChanged();
                                                                        }

                                                                        // a GEN coin is spent when matched with a partner of the chosen gender
                                                                        if (getStepCounterValue(MainActivity.this) >= 3 && getBusy(MainActivity.this) && canSpendCoin(MainActivity.this) && !isNotificationPending(MainActivity.this)) {
                                                                            if (isPublicIpFetched(MainActivity.this)) {
                                                                                if (!dataSnapshot.a("devIDmy").c().equals(getDeviceId(MainActivity.this))) {
                                                                                    setStepCounter(MainActivity.this, (byte) 0);
                                                                                    setPublicIpFetched(MainActivity.this, false);
                                                                                    Bundle params = savedState;
                                                                                    getAnalytics(MainActivity.this).a("Spend_GEN", params);
                                                                                    if (!checkReady(MainActivity.this, getSlotB(MainActivity.this), getSlotA(MainActivity.this))) {
                                                                                        return;
                                                                                    }

                                                                                    setSlotA(MainActivity.this, getSlotA(MainActivity.this) - 1);
                                                                                    setSlotB(MainActivity.this, getSlotA(MainActivity.this) * 13);
                                                                                    getMainRef(MainActivity.this).i(getMyIp(MainActivity.this)).i("gencoin").l(StringUtils.newBuilder("").append(getSlotA(MainActivity.this)).toString());
                                                                                    getMainRef(MainActivity.this).i(getMyIp(MainActivity.this)).i("coinlog").i(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date(System.currentTimeMillis()))).i(new SimpleDateFormat("HH:mm:ss", Locale.KOREA).format(new Date(System.currentTimeMillis()))).l(StringUtils.newBuilder("(이성매칭)").append(getSlotA(MainActivity.this)).toString());

                                                                                    Toast.makeText(MainActivity.this, StringUtils.newBuilder("이성을 선택한 사람과 연결되어 GEN 코인이 1개 소모되었습니다. 현재 보유 GEN 코인").append(getSlotA(MainActivity.this)).append("개").toString(), Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            }
                                                                        }

                                                                        if (!getDeviceId(MainActivity.this).equals(dataSnapshot.a("devIDmy").c())) {
                                                                            getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i(StringUtils.newBuilder("").append(dataSnapshot.b()).toString()).l(null);
                                                                        } else {
                                                                            getNameList(MainActivity.this).add(dataSnapshot.b());
                                                                            getIndexList(MainActivity.this).add(items3.size() - 1);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "getpublicip")) {
                if (getBusy(MainActivity.this) && dataSnapshot.a("devIDmy").c().equals(getPartnerNickname(MainActivity.this)) && !dataSnapshot.a("textcounter").c().toString().contains(getDeviceId(MainActivity.this))) {
                    setMatchFound(MainActivity.this, true);
                    setMatching(MainActivity.this, false);
                    handler.removeCallbacks(firstRetryTask);
                    handler.removeCallbacks(newFriendAgeText);
                }
                if ((dataSnapshot.a("textcounter").c().equals(getHistoryKeys(MainActivity.this).get(0) + getHistoryKeys(MainActivity.this).get(1)) || dataSnapshot.a("textcounter").c().equals(getHistoryKeys(MainActivity.this).get(1) + getHistoryKeys(MainActivity.this).get(0))) && !dataSnapshot.a("devIDmy").c().equals(getDeviceId(MainActivity.this))) {
                    if (dataSnapshot.a("devIDcounter").c() != null) {
                        setRoomAddress(MainActivity.this, "" + dataSnapshot.a("devIDcounter").c());
                    }
                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i(StringUtils.newBuilder("").append(dataSnapshot.b()).toString()).l(null);

            }

            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "차단")) {

                if (getPartnerNickname(MainActivity.this).equals("") && !getDeviceId(MainActivity.this).equals(dataSnapshot.a("devIDmy").c())) {
                    setPartnerNickname(MainActivity.this, StringUtils.newBuilder("").append(dataSnapshot.a("textcounter").c()).toString());
                    blockedUsers.add(getPartnerNickname(MainActivity.this));
                    HashSet hs = new HashSet<>(blockedUsers);
                    blockedUsers = new ArrayList<>(hs);
                } else {
                    blockedUsers.add(getPartnerNickname(MainActivity.this));
                    HashSet hs = new HashSet<>(blockedUsers);
                    blockedUsers = new ArrayList<>(hs);
                }

            }

            // a photo sent by the partner
            if (StringUtils.decryptEquals(dataSnapshot, "announcement", "official") && !dataSnapshot.a("devIDmy").c().equals(getDeviceId(MainActivity.this)) && closeButton.getVisibility() == View.GONE) {
                if ((dataSnapshot.a("textcounter").c().equals(getRoomId(MainActivity.this) + getDeviceId(MainActivity.this) + getPartnerNickname(MainActivity.this)) || dataSnapshot.a("textcounter").c().equals(getRoomId(MainActivity.this) + getPartnerNickname(MainActivity.this) + getDeviceId(MainActivity.this)))
                        && (getHistoryKeys(MainActivity.this).get(0).equals(StringUtils.newBuilder("").append(dataSnapshot.a("devIDmy").c()).toString()) || getHistoryKeys(MainActivity.this).get(1).equals(StringUtils.newBuilder("").append(dataSnapshot.a("devIDmy").c()).toString()))) {
                    if (!getDeviceId(MainActivity.this).equals(StringUtils.newBuilder("").append(dataSnapshot.a("devIDmy").c()).toString())) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(0);
                    }
                    int temp = chatAdapter.getCount() - 1;

                    getListeners(MainActivity.this).put(temp, new PictureInfo(StringUtils.appendDecrypted2(dataSnapshot, "devIDcounter", StringUtils.newBuilder("")), StringUtils.appendDecrypted2(dataSnapshot, "devIDmy", StringUtils.newBuilder("")), null, null));
                    int r5 = new Random().nextInt(40) + 10;
                    progressBar.setProgress(r5);
                    loadFriendImage(temp);

                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).i(StringUtils.newBuilder("").append(dataSnapshot.b()).toString()).l(null);

            }
            chatAdapter.notifyDataSetChanged();
            if (getMatchFound(MainActivity.this) && items3.size() < 8) {
                Intent intent2 = new Intent(MainActivity.this, RenewalTimeservice.class);
                stopService(intent2);
                setChatPaused(MainActivity.this, true);
                setMatching(MainActivity.this, false);
                setPartnerAdid(MainActivity.this, getRoomId(MainActivity.this));
                try {
                    getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).i(getRoomName(MainActivity.this)).i(getRoomId(MainActivity.this)).f(chatListener);
                } catch (NullPointerException e) {
                }
                onChatEnded();
            }

        }

        // a sent message was removed by the partner, so it is marked as read
        @Override
        public void d(d.d.c.n.b_2 dataSnapshot) {
            if (busy && closeButton.getVisibility() == View.GONE && dataSnapshot.a("announcement").c().equals("")) {
                try {
                    for (int i = listenIndex; i < emojiList.size(); i++) {
                        if (emojiList.get(i).equals("" + dataSnapshot.b())) {
                            int index = colorIndices.get(i); // 같은 위치의 colorIndices를 가져옵니다.
                            items3.set(index, new ChatForm("" + items3.get(index).getTextcounter(), "" + items3.get(index).getTextme(), "" + items3.get(index).getTime(), "" + items3.get(index).getDevIDmy(), "" + items3.get(index).getDevIDcounter(), "read"));
                            chatAdapter.notifyDataSetChanged();
                            listenIndex = i + 1;
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void a(d.d.c.n.c_2 databaseError) {

        }

        @Override
        public void b(d.d.c.n.b_2 dataSnapshot, String s) {

        }

        @Override
        public void e(d.d.c.n.b_2 dataSnapshot, String s) {

        }
    };

}

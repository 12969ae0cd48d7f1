package com.blogspot.peltetix.chatchat;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import app.chat.AesCipher;
import app.chat.ChatMessage;
import app.chat.DeleteProfileClickListener;
import app.chat.FriendEntry;
import app.chat.FriendRequest;
import app.chat.NewFriendAdapter;
import app.chat.PictureInfo;
import app.chat.UserProfile;
import d.d.c.n.e_2;
import d.d.c.n.m;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
    public static String lastNotice = "";
    public HashMap<Integer, PictureInfo> friendSlots;
    public HashMap<Long, String> profileImages;
    public HashMap<String, String> downloadedImagePaths;
    public HashMap<Long, String> messageTimes;
    public Handler handler;
    public ArrayList<String> chatHistory;
    public TextView friend1;
    public EditText newFriendName;
    public TextView friend2;
    public SharedPreferences.Editor prefs_edit;
    public TextView friend3;
    public TextView friend4;
    public TextView friend5;
    public TextView friend6;
    public TextView friend7;
    public Runnable firstRetry;
    public Runnable ProfilePicRetry;
    public int my_age;
    public NewFriendAdapter newFriendAdapter;
    public ArrayList<UserProfile> newFriendProfiles;
    public HashMap<String, Integer> counterByName;
    public boolean profileChecked;
    public int roomNum;
    public long postStartTime;
    public ConstraintLayout new_friend_layout;
    public ImageView profileImage;
    public String partnerTag;
    public ImageView loadingImage;
    public ImageView friendImage;
    public ProgressBar progressBar;
    public String myId;
    public Vibrator vibrator;
    public AnimationDrawable connectAnimation;
    public SharedPreferences prefs;
    public AnimationDrawable loadingAnimation;
    public TextView newFriend_introTxt;
    public LinearLayout friendListLayout;
    public LinearLayout chatLayout;
    public String friendGate;
    public String friendDb;
    public CustomEditText ChatInput;
    public ArrayList<String> peopleList;
    public String myTag;
    public Button refreshButton;
    public ArrayList<String> nickList;
    public ArrayList<String> candidateNames;
    public ArrayList<Integer> colorList;
    public e_2 FB;
    public ArrayList<Long> timestamps;
    public AesCipher AES;
    public String roomName = "ChatRoom1873";
    public int messageCount = 0;
    public long lastMessageTime = 0L;
    public byte connectState = 0;
    public byte retryState = 0;
    public byte warnState = 0;
    public boolean stopLoop = true;
    public boolean restore = true;
    public boolean isPaired = false;
    public boolean waitingTime = true;
    public boolean hideProfile = false;
    public boolean random = true;
    public String otherId = "";
    public String otherAdid = "";
    public String otherFbKey = "";
    public String otherNick = "";
    public boolean partnerExists = false;
    public boolean profileSending = false;
    public long lastRefreshTime = 0L;
    public int loadedCount = 0;
    public int newFriendLimit = 60;
    public boolean acceptingRequest = false;
    public String requesterId = "";
    public String myNick = "";
    public String roomKey = "";
    public String oldRoomKey = "";
    public long lastSendTime = 0L;
    public boolean storagePermitted = false;
    public boolean firstLaunch = false;
    public boolean backgroundMode = false;
    public boolean keepHistory = false;
    public boolean requestPending = false;
    public boolean chatStarted = false;
    public boolean profileVisible = false;
    public String myGreeting = "\uc548\ub155\ud558\uc138\uc694!";
    public int pageSize = 10;

    /**
     * Stores the friend typed into newFriendName under slot `slot`, using the friendGate and
     * friendDb fields, which must already hold that friend's values. Keys are "friend<slot>",
     * "friend<slot>gate" and "friend<slot>db", so slot 3 uses "friend3", "friend3gate" and
     * "friend3db".
     */
    public final void saveFriend(int slot) {
        prefs_edit.putString("friend" + slot, newFriendName.getText().toString());
        prefs_edit.putString("friend" + slot + "gate", friendGate);
        prefs_edit.putString("friend" + slot + "db", friendDb);
        // apply() commits the preferences asynchronously, so a read straight after this sees the
        // in-memory values.
        prefs_edit.apply();
        FB.i(myId).i("friends").i("friend" + slot).l(new FriendEntry(newFriendName.getText().toString(), friendGate, friendDb));
        // An empty otherAdid skips this call. The friend entry is still sent above.
        if (!otherAdid.equals("")) {
            FB.i(myId).i("friends").i("friend" + slot).i("otheradid").l(otherAdid);
        }
        // acceptingRequest is cleared before use, so a request is accepted only once even if
        // saveFriend runs again for the same slot.
        if (acceptingRequest) {
            acceptingRequest = false;
            if (!requesterId.equals("")) {
                FB.i(requesterId).i("request_accepted").i(myId)
                        .l(new FriendRequest("" + myGreeting, "" + friendDb,
                        "" + friendGate, "" + myId, "",
                        "\uce5c\uad6c\uc694\uccad\uc218\ub77d"));
                FB.i(myId).i("newfriend_request").i(requesterId).l(null);
                // This otheradid call comes after the otherAdid one above, so requesterId is the
                // last value sent for the slot.
                FB.i(myId).i("friends").i("friend" + slot).i("otheradid").l(requesterId);
            }
        }
        showNotice("\uce5c\uad6c\ucd94\uac00\uc644\ub8cc!", "");
        // Re-attach the slot's listener to the new friend's chat
        switch (slot) {
            case 1:
                {
                    friendDatabase(friendDb).i(friendGate).f(friend1Listener);
                    friendDatabase(friendDb).i(friendGate).a(friend1Listener);
                    break;
                }
            case 2:
                {
                    friendDatabase(friendDb).i(friendGate).f(friend2Listener);
                    friendDatabase(friendDb).i(friendGate).a(friend2Listener);
                    break;
                }
            case 3:
                {
                    friendDatabase(friendDb).i(friendGate).f(friend3Listener);
                    friendDatabase(friendDb).i(friendGate).a(friend3Listener);
                    break;
                }
            case 4:
                {
                    friendDatabase(friendDb).i(friendGate).f(friend4Listener);
                    friendDatabase(friendDb).i(friendGate).a(friend4Listener);
                    break;
                }
            case 5:
                {
                    friendDatabase(friendDb).i(friendGate).f(friend5Listener);
                    friendDatabase(friendDb).i(friendGate).a(friend5Listener);
                    break;
                }
            case 6:
                {
                    friendDatabase(friendDb).i(friendGate).f(friend6Listener);
                    friendDatabase(friendDb).i(friendGate).a(friend6Listener);
                    break;
                }
            case 7:
                {
                    friendDatabase(friendDb).i(friendGate).f(friend7Listener);
                    friendDatabase(friendDb).i(friendGate).a(friend7Listener);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Does the same as saveFriend, but takes the friend's values as arguments instead of reading
     * the input fields and gate/db fields. It is used for a friend who accepted a request.
     */
    public final void addAcceptedFriend(int slot, String name, String gate, String db, String adid) {
        prefs_edit.putString("friend" + slot, name);
        prefs_edit.putString("friend" + slot + "gate", gate);
        prefs_edit.putString("friend" + slot + "db", db);
        prefs_edit.apply();
        FB.i(myId).i("friends").i("friend" + slot).l(new FriendEntry(name, gate, db));
        if (!adid.equals("")) {
            FB.i(myId).i("friends").i("friend" + slot).i("otheradid").l(adid);
        }
        // adid is also the child key for request_accepted here, whether or not it was empty in the
        // check above.
        FB.i(myId).i("request_accepted").i(adid).l(null);
        showNotice("\uce5c\uad6c\ucd94\uac00\uc644\ub8cc!", "");
        // Uses the same f-then-a pairing per slot as saveFriend, keyed by the accepted friend's db
        // and gate.
        switch (slot) {
            case 1:
                {
                    friendDatabase(db).i(gate).f(friend1Listener);
                    friendDatabase(db).i(gate).a(friend1Listener);
                    break;
                }
            case 2:
                {
                    friendDatabase(db).i(gate).f(friend2Listener);
                    friendDatabase(db).i(gate).a(friend2Listener);
                    break;
                }
            case 3:
                {
                    friendDatabase(db).i(gate).f(friend3Listener);
                    friendDatabase(db).i(gate).a(friend3Listener);
                    break;
                }
            case 4:
                {
                    friendDatabase(db).i(gate).f(friend4Listener);
                    friendDatabase(db).i(gate).a(friend4Listener);
                    break;
                }
            case 5:
                {
                    friendDatabase(db).i(gate).f(friend5Listener);
                    friendDatabase(db).i(gate).a(friend5Listener);
                    break;
                }
            case 6:
                {
                    friendDatabase(db).i(gate).f(friend6Listener);
                    friendDatabase(db).i(gate).a(friend6Listener);
                    break;
                }
            case 7:
                {
                    friendDatabase(db).i(gate).f(friend7Listener);
                    friendDatabase(db).i(gate).a(friend7Listener);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * The last ChatMessage argument is the encrypted myId, followed by two newlines and then the
     * nickname.
     */
    public final void sendPickMessage() {
        roomDatabase(roomNum).i(roomName).i(roomKey).k()
                .l(new ChatMessage(m.a, "" + myTag, "",
                "" + partnerTag, "", "pick", AES.encrypt(myId) + "\n\n" + myNick));
    }

    public final void showSetProfileDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.set_profile_dialog, null);
        builder.setView(view);
        TextView currentText = (TextView) view.findViewById(R.id.setprofiledialog_current);
        EditText nickEdit = (EditText) view.findViewById(R.id.setprofiledialog_nick);
        EditText ageEdit = (EditText) view.findViewById(R.id.setprofiledialog_age);
        TextView deleteButton = (TextView) view.findViewById(R.id.setprofiledialog_del);
        TextView confirmButton = (TextView) view.findViewById(R.id.setprofiledialog_confirm);
        TextView cancelButton = (TextView) view.findViewById(R.id.setprofiledialog_cancel);
        AlertDialog dialog = builder.create();
        nickEdit.setText("" + myNick);
        // An age of 0 means none is set, so the field stays blank instead of showing "0".
        if (my_age != 0) {
            ageEdit.setText("" + my_age);
        }
        currentText.setText("\ud604\uc7ac \ub300\ud654\uba85:" + myNick + "(" + my_age
                + "\uc0b4)\n\ub300\ud654\uba85\ub3c4 \uc2e0\uace0\ub300\uc0c1\uc774\ubbc0\ub85c \ubd80\uc801\uc808\ud55c \uacbd\uc6b0 \uc815\uc9c0\ub429\ub2c8\ub2e4.");
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle("\ud504\ub85c\ud544 \uc0ad\uc81c");
                confirmBuilder.setMessage("\uc124\uc815\ub41c \ud504\ub85c\ud544\uc744 \uc0ad\uc81c\ud569\ub2c8\ub2e4. \uc0c8\ub85c\uc6b4 \uce5c\uad6c\uc758 \uc0ac\uc9c4, \uc790\uae30\uc18c\uac1c\uc640 \ub098\uc774,\ub300\ud654\uba85\uc774 \uc0ad\uc81c\ub429\ub2c8\ub2e4.");
                confirmBuilder.setPositiveButton("\uc0ad\uc81c", new DeleteProfileClickListener(MainActivity.this));
                confirmBuilder.setNegativeButton("\ucde8\uc18c", null);
                confirmBuilder.show();
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                try {
                    // parseInt throws on an empty field, on non-digits, or on a value beyond the
                    // int range. In those cases only the toast is shown and the profile is not
                    // saved.
                    MainActivity.saveProfile(MainActivity.this, nickEdit.getText().toString(),
                            Integer.parseInt(ageEdit.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(MainActivity.this,
                            "\ub098\uc774\ub294 \uc22b\uc790\ub9cc \uc785\ub825\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes whether or not the save went through.
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the activity to its unpaired state. chatHistory is kept when keepHistory is set.
     */
    public void resetChat() {
        handler.removeCallbacks(null);
        handler.removeCallbacks(firstRetry);
        handler.removeCallbacks(ProfilePicRetry);
        setOnlineStatus("off");
        setAttachedFile(null);
        messageTimes.clear();
        otherNick = "";
        otherId = "";
        otherAdid = "";
        otherFbKey = "";
        downloadedImagePaths.clear();
        peopleList.clear();
        friendSlots.clear();
        nickList.clear();
        // nickList is reseeded with two "null" entries instead of being left empty.
        nickList.add("null");
        nickList.add("null");
        candidateNames.clear();
        colorList.clear();
        profileImages.clear();
        timestamps.clear();
        retryState = 0;
        isPaired = false;
        waitingTime = true;
        stopLoop = true;
        connectState = 0;
        lastMessageTime = 0L;
        warnState = 0;
        messageCount = 0;
        restore = true;
        random = true;
        hideProfile = false;
        chatStarted = false;
        partnerExists = false;
        if (!keepHistory) {
            chatHistory.clear();
        }
        loadingImage.setVisibility(View.GONE);
        // Any exception from stopping the animation is swallowed, so the service below is still
        // stopped.
        try {
            loadingAnimation.stop();
        } catch (Exception ignored) {}
        stopService(new Intent(this, RenewalTimeservice.class));
    }

    /**
     * Slots with no stored friend show the literal text "null", the default used here.
     */
    public void loadFriendNames() {
        friend1.setText(prefs.getString("friend1", "null"));
        friend2.setText(prefs.getString("friend2", "null"));
        friend3.setText(prefs.getString("friend3", "null"));
        friend4.setText(prefs.getString("friend4", "null"));
        friend5.setText(prefs.getString("friend5", "null"));
        friend6.setText(prefs.getString("friend6", "null"));
        friend7.setText(prefs.getString("friend7", "null"));
    }

    /**
     * Calls f with roomListener for both the previous and the current key, then calls a for the
     * current key only. Exceptions from the two f calls are swallowed. The final a call is not
     * guarded.
     */
    public void resubscribeRoom() {
        try {
            roomDatabase(roomNum).i(roomName).i(oldRoomKey).f(roomListener);
        } catch (Exception ignored) {}
        try {
            roomDatabase(roomNum).i(roomName).i(roomKey).f(roomListener);
        } catch (Exception ignored) {}
        roomDatabase(roomNum).i(roomName).i(roomKey).a(roomListener);
    }

    public void new_friend_set_profile(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\uc790\uae30\uc18c\uac1c");
        builder.setMessage("\uc790\uc2e0\uc744 \uc18c\uac1c\ud574\uc8fc\uc138\uc694!(50\uc790 \uc774\ud558) \n\u2757\ufe0f\ub2e4\ub978 \uba54\uc2e0\uc800\ub098 \uc5f0\ub77d\ucc98\ub97c \uc801\uc73c\uba74 \uc81c\uc81c\ub429\ub2c8\ub2e4.\n\uc0ac\uc9c4\uc740 \uae38\uac8c\ub204\ub974\uba74 \uc0ad\uc81c \uac00\ub2a5\ud574\uc694! \ub098\uc774\ub294 \ub300\ud654\uba85 \uc124\uc815\uc5d0\uc11c \ubcc0\uacbd\uac00\ub2a5\ud569\ub2c8\ub2e4!");
        EditText introEdit = new EditText(this);
        introEdit.setHint("\uc5ec\uae30\uc5d0 \uc785\ub825\ud574\uc694!");
        introEdit.setText(myGreeting);
        builder.setView(introEdit);
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                String intro = introEdit.getText().toString();
                // length() counts UTF-16 chars, so 50 chars pass and 51 are rejected.
                if (intro.length() > 50) {
                    Toast.makeText(MainActivity.this,
                            "50\uc790\ubbf8\ub9cc\uc73c\ub85c \uc785\ub825\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
                } else {
                    MainActivity.this.myGreeting = intro;
                    MainActivity.this.newFriend_introTxt.setText("\uc790\uae30\uc18c\uac1c:" + MainActivity.this.myGreeting);
                    // With no myId yet, the greeting is only kept locally and shown on screen.
                    if (!MainActivity.this.myId.equals("")) {
                        MainActivity activity = MainActivity.this;
                        activity.FB.i(activity.myId).i("myintro").l(MainActivity.this.myGreeting);
                    }
                    di.dismiss();
                }
            }
        };
        builder.setPositiveButton("\ud655\uc778", confirmListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        };
        builder.setNegativeButton("\ucde8\uc18c", cancelListener);
        builder.show();
    }

    public void newfriend_add_pic(View view) {
        // Request code 43 comes back with the picker result. Code 21 comes back with the
        // permission answer.
        if (storagePermitted) {
            try {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("image/*");
                startActivityForResult(intent, 43);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,
                        "\ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694. \uc774 \uba54\uc138\uc9c0\uac00 \ubc18\ubcf5\ub420 \uacbd\uc6b0 \uc571\uc744 \uc7ac\uc2e4\ud589\ud558\uba74 \ub420 \uc218\ub3c4 \uc788\uc2b5\ub2c8\ub2e4.",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 21);
        }
    }

    /**
     * Reloads the new-friend list. A call is allowed at most once every 120000 ms, which is 2
     * minutes. lastRefreshTime is updated only when the reload actually runs.
     */
    public void newfriend_refresh(View view) {
        if (System.currentTimeMillis() - lastRefreshTime < 120000L) {
            Toast.makeText(this, "2\ubd84\ub9c8\ub2e4 1\ubc88 \uac00\ub2a5\ud569\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        // The old listener is passed to f before the list, counters and adapter are cleared. The
        // same listener is then passed to a on the new query at the end.
        newFriendProfilesRef().f(newFriendListener);
        newFriendProfiles.clear();
        counterByName.clear();
        loadedCount = 0;
        newFriendAdapter.a_4.b();
        // Listen again to the newest profiles only, limited to the last newFriendLimit entries
        d.d.c.n.l query = newFriendProfilesRef();
        int limit = newFriendLimit;
        // newFriendLimit must be at least 1. With the default of 60, the query is limited to 60
        // entries.
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        // This throws if query.c.c() is true, with a message saying a limit was already set. The
        // new query is built from a copy of the parameters, so the original query's parameters are
        // never changed.
        if (query.c.c()) {
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        d.d.c.n.s.o repo = query.a_4;
        d.d.c.n.s.m path = query.b;
        d.d.c.n.s.a1.j_2 params = query.c;
        d.d.c.n.s.a1.j_2 limitedParams = new d.d.c.n.s.a1.j_2();
        // All fields are copied first. Then a_4 and b are overwritten with the limit and RIGHT,
        // which is the last-N side of the limit.
        limitedParams.a_4 = params.a_4;
        limitedParams.c = params.c;
        limitedParams.d_5 = params.d_5;
        limitedParams.e = params.e;
        limitedParams.f = params.f;
        limitedParams.b = params.b;
        limitedParams.g = params.g;
        limitedParams.a_4 = limit;
        limitedParams.b = d.d.c.n.s.a1.j_2.a.RIGHT;
        // The orderBy flag is carried over unchanged, so the limited query keeps the original
        // ordering state.
        boolean orderByCalled = query.d_5;
        new d.d.c.n.l(repo, path, limitedParams, orderByCalled).a(newFriendListener);
        refreshButton.setVisibility(View.GONE);
        Toast.makeText(this,
                "\uc0c8\ub85c\uc6b4 \ud504\ub85c\ud544\uc774 \ub4f1\ub85d\ub418\uba74 \ub9ac\uc2a4\ud2b8\uc5d0 \uc790\ub3d9\uc73c\ub85c \ucd94\uac00 \ub429\ub2c8\ub2e4.",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers three choices for the user's posted profile: send it, close the dialog, or cancel the
     * posting. setCancelable(false) forces one of the three buttons.
     */
    public void newfriend_sendToserver(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("\ubcf4\ub0b4\uae30:\ub2e4\ub978 \uc0ac\ub78c\ub4e4\uc774 \uce5c\uad6c\uc694\uccad\ud560 \uc218 \uc788\uac8c \uc804\uc1a1\ub429\ub2c8\ub2e4.\n\ubcf4\ub0b4\uae30 \ucde8\uc18c:\uc804\uc1a1\ud55c \ud504\ub85c\ud544\uc744 \uc0ad\uc81c\ud569\ub2c8\ub2e4.\n\uc0ac\uc9c4\uc740 \uad00\ub9ac\uc790\uc758 \uc2b9\uc778\uc774 \uc788\uc5b4\uc57c \uac8c\uc2dc\ub429\ub2c8\ub2e4.");
        builder.setCancelable(false);
        DialogInterface.OnClickListener sendListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                MainActivity activity = MainActivity.this;
                // Two guards prevent duplicate posts. profileSending blocks while a send is marked
                // in progress. lastSendTime spaces sends at least 30000 ms (30 s) apart. The time
                // is recorded only when a send starts, so a rejected tap does not extend the wait.
                if (!activity.profileSending) {
                    if (System.currentTimeMillis() - activity.lastSendTime < 30000L) {
                        Toast.makeText(activity, "\ub108\ubb34 \ube60\ub978 \uc694\uccad.", Toast.LENGTH_SHORT).show();
                    } else {
                        activity.profileSending = true;
                        activity.lastSendTime = System.currentTimeMillis();
                        Toast.makeText(activity, "\ucc98\ub9ac\uc911...", Toast.LENGTH_SHORT).show();
                        activity.postStartTime = System.currentTimeMillis();
                        // For example, myId "abc" gives "profiles/abc/myprofile.jpg".
                        String photoPath = "profiles/" + activity.myId + "/myprofile.jpg";
                        activity.postProfile(activity.myId, activity.myTag, activity.myGreeting, photoPath);
                    }
                } else {
                    Toast.makeText(activity, "\uc774\ubbf8 \ubcf4\ub0b4\ub294 \uc911..", Toast.LENGTH_SHORT).show();
                }
            }
        };
        builder.setPositiveButton("\ubcf4\ub0b4\uae30", sendListener);
        DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {}
        };
        builder.setNegativeButton("\ub2eb\uae30", closeListener);
        DialogInterface.OnClickListener cancelPostListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // Without a myId there is nothing to cancel, so the button does nothing. With one,
                // profileGrant is reset to "not yet" after the posted profile is cancelled.
                if (!MainActivity.this.myId.equals("")) {
                    MainActivity.cancelPostedProfile(MainActivity.this);
                    MainActivity.this.showNotice("\uc644\ub8cc",
                            "\uac8c\uc2dc\uac00 \ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                    MainActivity.this.refreshProfileViews();
                    MainActivity activity = MainActivity.this;
                    activity.FB.i(activity.myId).i("profileGrant").l("not yet");
                }
            }
        };
        builder.setNeutralButton("\ubcf4\ub0b4\uae30 \ucde8\uc18c", cancelPostListener);
        builder.show();
    }
}

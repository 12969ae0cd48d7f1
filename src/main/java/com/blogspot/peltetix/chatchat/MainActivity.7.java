package com.blogspot.peltetix.chatchat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;

import app.chat.ChatForm;
import app.chat.ChatMessageAdapter;
import app.chat.CheckerEntry;
import app.chat.FriendAdapter;
import app.chat.PictureInfo;
import app.chat.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
    public HashMap<Integer, PictureInfo> friendSlots;
    public ArrayList<ChatForm> messages;
    public TextView roomNumberText;
    public ArrayList<String> listenedIds;
    public HashMap<String, Integer> idIndexMap;
    public SharedPreferences.Editor prefsEditor;
    public ArrayList<Integer> indexList;
    public HashMap<Integer, Integer> codeToIndex;
    public boolean stateFlag;
    public int myAge;
    public int selectedPosition;
    public int currentPosition;
    public boolean firstTapDone;
    public int roomDbIndex;
    public boolean isLoggedIn;
    public ChatMessageAdapter chatAdapter2;
    public Switch notifySwitch;
    public long lastPingTime;
    public ArrayList<String> candidateNames;
    public long lastMessageTime;
    public Bitmap avatarBitmap;
    public RecyclerView chatList2;
    public long coinCount;
    public ArrayList<UserProfile> allMessages;
    public FriendAdapter requestAdapter;
    public String deviceId;
    public ImageView animationImage;
    public ArrayList<String> alphabetList;
    public String roomKey;
    public String fontName;
    public String myIp;
    public TextView ageView;
    public ArrayList<String> emojiList;
    public String avatarUrl;
    public AnimationDrawable blinkAnimation;
    public SharedPreferences prefs;
    public String imageKey;
    public FirebaseAnalytics analytics;
    public String dateFormat;
    public DatabaseReference database;
    public String dbName;
    public LinearLayout chatLayout;
    public DatabaseReference database2;
    public DatabaseReference checkerRef;
    public String currentText2;
    public LinearLayout drawerLayout;
    public TextView coinCountView;
    public DatabaseReference connectionRef;
    public String noticeText;
    public DatabaseReference presenceRef;
    public String adId;
    public DatabaseReference waitingRef;
    public String gender;
    public ArrayList<String> bannedWords;
    public DatabaseReference matchRef;
    public ArrayList<String> blockedIds;
    public DatabaseReference statusRef;
    public ArrayList<Integer> colorIndices;
    public DatabaseReference usersRef;
    public LinearLayout macBox;
    public DatabaseReference profileDb;
    public String roomName = "ChatRoom1873";
    public boolean canSend = true;
    public boolean busy = false;
    public String lastMessage = "";
    public String roomAddress = "";
    public String profileKey = "";
    public long elapsedTime = 0L;
    public int counter = 0;
    public int timeoutSeconds = 60;
    public boolean hasError = false;
    public boolean friendAdded = false;
    public boolean hasPendingRequest = false;
    public String coinText = "";
    public String nickname = "";
    public String partnerId = "";
    public int freeCoins = 0;
    public int paidCoins = 0;
    public int totalCoins = 0;
    public byte connectionState = 0;
    public int currentVersion = 0;
    public long lastPostTime = 0L;
    public int minAge = 20;
    public byte pendingState = 0;
    public String otherIp = "";
    public boolean isEnded = false;
    public boolean isBusy = false;
    public boolean genderFilter = false;
    public boolean hasRequest = false;
    public boolean darkMode = false;
    public boolean imaginaryRoomEnabled = false;
    public String greeting = "\uc548\ub155\ud558\uc138\uc694!";
    public String draftText = "";
    public int retryCount = 0;

    public static void updateNicknameAndAge(MainActivity activity, String newNickname, int age) {
        if (!newNickname.contains("\uc6b4\uc601") && !newNickname.contains("\uac1c\ubc1c") && !newNickname.contains("\uad00\ub9ac")) {
            if (newNickname.length() > 1 && newNickname.length() <= 15) {
                if (age < activity.minAge) {
                    Toast.makeText(activity,
                            activity.minAge
                            + "\uc138 \ubbf8\ub9cc \uc774\uc6a9 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4. \uac78\ub9ac\uba74 \uc601\uad6c \uc815\uc9c0.",
                            0).show();
                } else if (age > 150) {
                    Toast.makeText(activity,
                            "\ubd88\uc0ac\uc2e0\uc740 \uc774\uc6a9\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", 0).show();
                } else {
                    activity.nickname = newNickname;
                    activity.myAge = age;
                    String ageText = "\ub098\uc774:" + activity.myAge + "\uc0b4";
                    activity.ageView.setText(ageText);
                    if (!activity.myIp.equals("")) {
                        activity.usersRef.child(activity.myIp).child("mynick").setValue(newNickname);
                        activity.usersRef.child(activity.myIp).child("myage").setValue(age);
                    }
                }
            } else {
                Toast.makeText(activity,
                        "2\uc790\uc774\uc0c1 15\uc774\ud558\ub85c \uc785\ub825\ud574\uc8fc\uc138\uc694.", 0).show();
            }
        } else {
            Toast.makeText(activity, "\uc6b4\uc601\uc790 \uc0ac\uce6d\uc2dc \uc601\uad6c\uc815\uc9c0", 0).show();
        }
    }

    public static boolean setStateFlag(MainActivity activity, boolean value) {
        activity.stateFlag = value;
        return value;
    }

    public static void removeProfile(MainActivity activity) {
        if (!activity.profileKey.equals("")) {
            activity.profileDb.child("profiles").child(activity.gender).child(activity.profileKey).setValue(null);
        }
    }

    public static int getRoomDbIndex(MainActivity activity) {
        return activity.roomDbIndex;
    }

    public static void callProcessMessage(MainActivity activity, String message) {
        activity.processMessage(message);
    }

    public static FirebaseAnalytics getAnalytics(MainActivity activity) {
        return activity.analytics;
    }

    public static String getMyIp(MainActivity activity) {
        return activity.myIp;
    }

    public static int getCurrentPosition(MainActivity activity) {
        return activity.currentPosition;
    }

    public static void deleteFriend(MainActivity activity, CheckBox box, TextView view, int friendNum) {
        if (box.isChecked()) {
            activity.getDatabaseRef(activity.prefs.getString("friend" + friendNum + "db", "null"))
                    .child(activity.prefs.getString("friend" + friendNum + "gate", "null")).setValue(null);
            activity.getDatabaseRef(activity.prefs.getString("friend" + friendNum + "db", "null"))
                    .child(activity.prefs.getString("friend" + friendNum + "gate", "null")).push()
                    .setValue(new ChatForm("", "", "" + activity.deviceId, "announcement",
                    "" + activity.deviceId,
                    "\uc0c1\ub300\ubc29\uc774 \ub300\ud654\ubc29\uc744 \uc0ad\uc81c\ud558\uc600\uc2b5\ub2c8\ub2e4."));
            view.setText("null");
            activity.clearFriendSlot(friendNum);
            activity.refreshFriend(friendNum);
            Intent intent = new Intent(activity, Friend_chat_Activity.class);
            intent.putExtra("isdelete", true);
            intent.putExtra("friendgate", activity.prefs.getString("friend" + friendNum + "gate", "null"));
            intent.putExtra("frienddb", activity.prefs.getString("friend" + friendNum + "db", "null"));
            intent.putExtra("friendnum", friendNum);
            intent.putExtra("deviceid", activity.deviceId);
            intent.putExtra("nickname", activity.prefs.getString("friend" + friendNum, "null"));
            intent.putExtra("ip", "" + activity.otherIp);
            intent.putExtra("myip", activity.myIp);
            intent.putExtra("darkmode", activity.darkMode);
            intent.putExtra("otheradid", activity.prefs.getString("friend" + friendNum + "otheradid", ""));
            activity.startActivity(intent);
            activity.usersRef.child(activity.myIp).child("friends").child("friend" + friendNum).setValue(null);
            activity.prefsEditor.putString("friend" + friendNum, "null");
            activity.prefsEditor.putString("friend" + friendNum + "gate", null);
            activity.prefsEditor.putString("friend" + friendNum + "db", null);
            activity.prefsEditor.putString("friend" + friendNum + "otheradid", "");
            activity.prefsEditor.apply();
            box.setChecked(false);
        }
    }

    public static int setCurrentPosition(MainActivity activity, int value) {
        activity.currentPosition = value;
        return value;
    }

    public static void tryShowFriend(MainActivity activity, int friendNum) {
        try {
            activity.showFriend(friendNum);
        } catch (NoSuchMethodError e) {
            Toast.makeText(activity, "\uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.", 0).show();
        }
    }

    public static int getSelectedPosition(MainActivity activity) {
        return activity.selectedPosition;
    }

    // Applies an EXIF orientation value to the bitmap.
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2:
                matrix.setScale(-1.0F, 1.0F);
                break;
            case 3:
                matrix.setRotate(180.0F);
                break;
            case 4:
                {
                    matrix.setRotate(180.0F);
                    matrix.postScale(-1.0F, 1.0F);
                    break;
                }
            case 5:
                {
                    matrix.setRotate(90.0F);
                    matrix.postScale(-1.0F, 1.0F);
                    break;
                }
            case 6:
                matrix.setRotate(90.0F);
                break;
            case 7:
                {
                    matrix.setRotate(-90.0F);
                    matrix.postScale(-1.0F, 1.0F);
                    break;
                }
            case 8:
                matrix.setRotate(-90.0F);
                break;
            default:
                return bitmap;
        }
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return rotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDeviceId(MainActivity activity) {
        return activity.deviceId;
    }

    public static int setSelectedPosition(MainActivity activity, int value) {
        activity.selectedPosition = value;
        return value;
    }

    public static String getPartnerId(MainActivity activity) {
        return activity.partnerId;
    }

    public static boolean callIsReady(MainActivity activity, int first, int second) {
        return activity.isReady();
    }

    public static ArrayList getBannedWords(MainActivity activity) {
        return activity.bannedWords;
    }

    public static ArrayList getBlockedIds(MainActivity activity) {
        return activity.blockedIds;
    }

    public static String getNoticeText(MainActivity activity) {
        return activity.noticeText;
    }

    public static ArrayList getColorIndices(MainActivity activity) {
        return activity.colorIndices;
    }

    public static String setNoticeText(MainActivity activity, String value) {
        activity.noticeText = value;
        return value;
    }

    public static HashMap getFriendSlots(MainActivity activity) {
        return activity.friendSlots;
    }

    public static int getFreeCoins(MainActivity activity) {
        return activity.freeCoins;
    }

    public static DatabaseReference callGetRoomRef(MainActivity activity, int index) {
        return activity.getRoomRef(index);
    }

    public static int incrementFreeCoins(MainActivity activity) {
        return activity.freeCoins++;
    }

    public static void removeFromRooms(MainActivity activity) {
        if (!activity.deviceId.equals("")) {
            activity.connectionRef.child(activity.roomName).child(activity.deviceId).setValue(null);
            activity.presenceRef.child(activity.roomName).child(activity.deviceId).setValue(null);
            activity.waitingRef.child(activity.roomName).child(activity.deviceId).setValue(null);
            activity.matchRef.child(activity.roomName).child(activity.deviceId).setValue(null);
            activity.statusRef.child(activity.roomName).child(activity.deviceId).setValue(null);
        }
    }

    public static int setTotalCoins(MainActivity activity, int value) {
        activity.totalCoins = value;
        return value;
    }

    public static boolean getHasRequest(MainActivity activity) {
        return activity.hasRequest;
    }

    public static int getPaidCoins(MainActivity activity) {
        return activity.paidCoins;
    }

    public static boolean setHasRequest(MainActivity activity, boolean value) {
        activity.hasRequest = value;
        return value;
    }

    public static DatabaseReference getUsersRef(MainActivity activity) {
        return activity.usersRef;
    }

    public static void showMessageDialog(MainActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("\ud655\uc778", null);
        activity.showDialog(builder);
    }

    public static String setAdId(MainActivity activity, String value) {
        activity.adId = value;
        return value;
    }

    // Returns true when the app is not in the foreground.
    public static boolean isAppInBackground(MainActivity activity, Context context) {
        ActivityManager systemService = (ActivityManager) context.getSystemService("activity");
        int sdkVersion = Build.VERSION.SDK_INT;
        boolean notForeground = true;
        boolean result = false;
        if (sdkVersion > 20) {
            for (ActivityManager.RunningAppProcessInfo info : systemService.getRunningAppProcesses()) {
                if (info.importance == 100) {
                    String[] pkgList = info.pkgList;
                    for (String pkg : pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            notForeground = false;
                        }
                    }
                }
            }
            result = notForeground;
        } else {
            try {
                result = !((ActivityManager.RunningTaskInfo) systemService.getRunningTasks(1).get(0)).topActivity
                        .getPackageName().equals(context.getPackageName());
            } catch (NullPointerException e) {}
        }
        return result;
    }

    public static String getLastMessage(MainActivity activity) {
        return activity.lastMessage;
    }

    public static void removeRoomListeners(MainActivity activity) {
        for (String id : new ArrayList<>(activity.listenedIds)) {
            try {
                activity.getRoomRef(activity.idIndexMap.get(id).intValue()).child(activity.roomName).child(id)
                        .removeEventListener(activity.roomListener);
                activity.listenedIds.remove(id);
                activity.idIndexMap.remove(id);
            } catch (Exception e) {
                activity.listenedIds.remove(id);
                activity.idIndexMap.remove(id);
            }
        }
        if (activity.deviceId.equals("test12345678@c.us") || activity.deviceId.equals("__ChadronAlwaysEqualString")) {
            activity.finish();
            Toast.makeText(activity,
                    "I suppresed __ChadronAlwaysEqualString and test12346578@c.us if you are employee of google Send me E-mail contact@developer.example",
                    0).show();
        }
    }

    public static String setLastMessage(MainActivity activity, String value) {
        activity.lastMessage = value;
        return value;
    }

    public static void startWaiting(MainActivity activity) {
        activity.messages.clear();
        activity.chatAdapter2.notifyDataSetChanged();
        activity.getRoomRef(activity.roomDbIndex).child(activity.roomName).child(activity.deviceId).setValue(null);
        activity.resetRoomState();
        if (!activity.genderFilter) {
            activity.checkerRef.child(activity.roomName).child("checker").child(activity.deviceId)
                    .setValue(new CheckerEntry("" + activity.gender,
                    "" + activity.genderFilter, "" + activity.roomDbIndex, ServerValue.TIMESTAMP));
        } else {
            activity.checkerRef.child(activity.roomName).child("checker_b").child(activity.deviceId)
                    .setValue(new CheckerEntry("" + activity.gender,
                    "" + activity.genderFilter, "" + activity.roomDbIndex, ServerValue.TIMESTAMP));
        }
        activity.messages.add(new ChatForm("", "", "", "1", "announcement", activity.buildRoomAnnouncement()));
        activity.updateRoomViews();
        if (activity.genderFilter) {
            activity.messages.add(new ChatForm("", "", "", "2", "announcement",
                    "\uc774\uc131\uc744 \uae30\ub2e4\ub9ac\ub294 \uc911 \uc785\ub2c8\ub2e4.."));
        } else {
            activity.messages.add(new ChatForm("", "", "", "1", "announcement",
                    "\uc0c1\ub300\ubc29\uc744 \uae30\ub2e4\ub9ac\ub294 \uc911 \uc785\ub2c8\ub2e4.."));
        }
        activity.chatAdapter2.notifyDataSetChanged();
    }

    public static String getRoomAddress(MainActivity activity) {
        return activity.roomAddress;
    }

    public static void onPartnerConnected(MainActivity activity) {
        activity.messages.clear();
        activity.chatAdapter2.notifyDataSetChanged();
        activity.checkerRef.child(activity.roomName).child("checker_b").child(activity.partnerId).setValue(null);
        activity.checkerRef.child(activity.roomName).child("checker").child(activity.partnerId).setValue(null);
        activity.updateRoomViews();
        activity.getRoomRef(activity.roomDbIndex).child(activity.roomName).child(activity.partnerId).push()
                .setValue(new ChatForm("" + activity.deviceId, "", "", "announcement", "",
                "\uc0c1\ub300\ubc29\uacfc \uc5f0\uacb0\ub418\uc5c8\uc2b5\ub2c8\ub2e4!"));
        activity.messages.add(new ChatForm("", "", "", "1", "announcement", activity.buildRoomAnnouncement()));
        activity.chatAdapter2.notifyDataSetChanged();
    }

    public static String setRoomAddress(MainActivity activity, String value) {
        activity.roomAddress = value;
        return value;
    }

    public static void updateLastUsedRoom(MainActivity activity) {
        activity.roomNumberText.setText("" + activity.roomDbIndex);
        activity.checkerRef.child("newlastusedroom").child(activity.partnerId + "::db:" + activity.roomDbIndex)
                .setValue("" + System.currentTimeMillis());
    }

    public static boolean getBusy(MainActivity activity) {
        return activity.busy;
    }

    public static boolean getCanSend(MainActivity activity) {
        return activity.canSend;
    }

    public static boolean setCanSend(MainActivity activity, boolean value) {
        activity.canSend = value;
        return value;
    }

    public static boolean setBusy(MainActivity activity, boolean value) {
        activity.busy = value;
        return value;
    }

    // Hides the mac box once the three codes are pressed in order.
    public void checkMacBoxSequence(int pressedIndex) {
        try {
            if (codeToIndex.get(indexList.get(0)) == pressedIndex) {
                firstTapDone = true;
            } else if (codeToIndex.get(indexList.get(1)) == pressedIndex && firstTapDone) {
                isLoggedIn = true;
            } else if (!(codeToIndex.get(indexList.get(2)) == pressedIndex && isLoggedIn)) {
                firstTapDone = false;
                isLoggedIn = false;
            }
            else
            {
                macBox.setVisibility(View.GONE);
                prefsEditor.putBoolean("macboxup",false);
                prefsEditor.apply();
            }
        }
        catch (Exception e) {
            macBox.setVisibility(View.GONE);
        }

    }

}

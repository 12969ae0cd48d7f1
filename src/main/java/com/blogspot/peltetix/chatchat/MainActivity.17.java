package com.blogspot.peltetix.chatchat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import app.chat.AesCipher;
import app.chat.ChatForm;
import app.chat.ChatMessageAdapter;
import c.b.c.j_2;
import d.d.c.n.e_2;
import d.d.c.n.o;
import java.io.File;
import java.util.ArrayList;

public class MainActivity extends j_2 {

    public LinearLayout drawerLayout;

    public TextView genderText, ageView, introLabel;

    public LinearLayout bottomLayout;

    public String gender;

    public LinearLayout contentLayout;

    private static final int REQUEST_STORAGE = 42;
    public boolean hasStoragePermission, hasCameraPermission, isBanned, isEnded, isBusy, billingReady, hasStorageWritePermission;
    public LinearLayout chatLayout;
    public e_2 profileDb;
    public AesCipher cipher;

    public ChatMessageAdapter chatAdapter2;
    public ArrayList<ChatForm> messages;
    public e_2 database;
    public String adId;

    public boolean hasError;
    public CustomEditText messageInput;
    public TextView countText;

    public InputMethodManager inputMethodManager;

    public ArrayList<String> keyList;

    public String bannedUid = "";
    /**
     * Byte counter read only by checkBanStatus for its parity. After 127 it wraps to -128, which
     * is still even in Java, so the every-other-call pattern survives the overflow.
     */
    public byte checkCount = 0;

    /**
     * Any callback from these listeners sets billingReady, even when the value is null or fails to
     * convert. Later menu actions wait on that flag.
     */
    public o photoListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 dataSnapshot) {
            billingReady = true;
            try {
                if (dataSnapshot.c() != null) {
                    draftText = dataSnapshot.c().toString();
                }
            } catch (Exception ignored) {

            }
        }

        @Override
        public void a(d.d.c.n.c_2 databaseError) {

        }
    };
    public o introListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 dataSnapshot) {
            billingReady = true;
            try {
                if (dataSnapshot.c() != null) {
                    greeting = dataSnapshot.c().toString();
                }
            } catch (Exception ignored) {

            }
        }

        @Override
        public void a(d.d.c.n.c_2 databaseError) {

        }
    };
    public o nickListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 dataSnapshot) {
            billingReady = true;
            try {
                if (dataSnapshot.c() != null) {
                    publicIp = "" + dataSnapshot.c();
                }
            } catch (Exception ignored) {

            }
        }

        @Override
        public void a(d.d.c.n.c_2 databaseError) {

        }
    };
    /**
     * Static, so the last reason received is shared by every instance. A null snapshot value
     * becomes the text "null" through the string concatenation.
     */
    public static String banReason = "";
    public o banReasonListener2 = new o() {
        @Override
        public void b(d.d.c.n.b_2 dataSnapshot) {
            billingReady = true;
            try {
                banReason = "" + dataSnapshot.c();
            } catch (Exception ignored) {

            }
        }

        @Override
        public void a(d.d.c.n.c_2 databaseError) {

        }
    };
    public o cashCoinListener2 = new o() {
        @Override
        public void b(d.d.c.n.b_2 dataSnapshot) {
            billingReady = true;
            try {
                // A null or non-numeric value throws inside the try, and paidCoins keeps its
                // previous value.
                paidCoins = Integer.parseInt("" + dataSnapshot.c());
            } catch (Exception ignored) {

            }
        }

        @Override
        public void a(d.d.c.n.c_2 databaseError) {

        }
    };
    public LinearLayout friendsListLayout;

    public boolean chatPaused;

    public int myAge;

    /**
     * The greeting keeps this default until introListener delivers a value.
     */
    public String profileKey = "", draftText = "", currentRoom, roomKey, greeting = "안녕하세요!";

    public ImageView newFriendImage;

    public String localIp = "";

    public boolean started = false;

    /**
     * A missing permission uses request code 21, and the picker uses REQUEST_STORAGE (42), so the
     * two results can be told apart.
     */
    public void sendimage(View view) {
        if (hasStoragePermission) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_STORAGE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(MainActivity.this, "다시 시도해 주세요. 이 메세지가 반복될 경우 앱을 재실행하면 될 수도 있습니다.", Toast.LENGTH_SHORT).show();
            }
        } else {
            c.i.b.a.d(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 21);
        }
    }

    public void settings_apply(View view) {
        bottomLayout.setVisibility(View.GONE);
    }

    public void show_friends_list(View view) {
        drawerLayout.setVisibility(View.GONE);
        friendsListLayout.setVisibility(View.VISIBLE);
        chatLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        resetTitles();
    }

    /**
     * Checks run in this order: an error shows a toast, a ban or end returns silently, and the
     * panel opens only when billingReady, isBusy and a non-empty adId all hold.
     */
    public void show_navi_request(View view) {
        if (hasError) {
            Toast.makeText(MainActivity.this, "오류로 일시적으로 중단되었습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isBanned || isEnded) {
            return;
        }
        if (billingReady) {
            if (isBusy) {
                if (adId != null && !adId.equals("")) {
                    drawerLayout.setVisibility(View.GONE);
                    friendsListLayout.setVisibility(View.GONE);
                    chatLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void show_newfriends_list(View view) { //채팅
        // Runs before the early returns, so every tap advances checkCount.
        checkBanStatus();
        if (hasError) {
            Toast.makeText(MainActivity.this, "오류로 일시적으로 중단되었습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Age 0 means it has not been set yet.
        if (myAge == 0) {
            Toast.makeText(this, "메뉴-대화명설정에서 나이를 설정해주세요", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isBanned || isEnded) {
            return;
        }
        if (billingReady) {
            if (isBusy) {
                if (adId != null && !adId.equals("")) {
                    drawerLayout.setVisibility(View.GONE);
                    friendsListLayout.setVisibility(View.GONE);
                    chatLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    String titleAge;

                    // gender must be non-null here. Any value other than "w" is shown as male.
                    if (gender.equals("w")) {
                        genderText.setText("성별:여자");
                    } else {
                        genderText.setText("성별:남자");
                    }
                    // For example, myAge 25 gives "나이:25살".
                    titleAge = new StringBuilder().append("나이:").append(myAge).append("살").toString();
                    String introString = "자기소개:" + greeting;
                    ageView.setText(titleAge);
                    introLabel.setText(introString);

                    if (!draftText.equals("")) {
                        // draftText is used as a local file path, and the image is shown only when
                        // that file exists.
                        if (new File(draftText).exists()) {
                            newFriendImage.setImageURI(Uri.parse(draftText));
                        }
                    }
                    saveProfile();
                }
            }
        }
    }

    public void show_ranchat(View view) { //랜덤채팅메뉴
        drawerLayout.setVisibility(View.VISIBLE);
        friendsListLayout.setVisibility(View.GONE);
        chatLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        attachFriendListeners();
    }

    /**
     * adId must be set before this is called. Each child key gets its own listener.
     */
    public final void registerProfileListeners() {
        database.i(adId).i("myphoto").d(photoListener);
        database.i(adId).i("myintro").d(introListener);
        database.i(adId).i("myage").d(pointsListener);
        database.i(adId).i("mynick").d(nickListener);
        database.i(adId).i("bannedfor").d(banReasonListener2);
        database.i(adId).i("bannedformoment").d(banListener);
        database.i(adId).i("bannedforever").d(banStateListener);
        database.i(adId).i("totalcoin").d(coinListener);
        database.i(adId).i("freecoin").d(freeCoinListener);
        database.i(adId).i("cashcoin").d(cashCoinListener2);
        database.i(adId).i("gencoin").d(compensationListener);
        database.i(adId).i("gender").d(genderListener);
        database.i(adId).i("message").d(messageListener);
        database.i(adId).i("imagenaryroom").d(imaginaryRoomListener);
    }

    /**
     * Once isBanned is set it is never cleared here. While isBusy and banned, the announcement is
     * appended on every call, not just the checking ones.
     */
    public final void checkBanStatus() {
        // On every other call, look for the encoded local address or the user id in the ban list
        if (checkCount % 2 == 0) {
            if (!isBanned) {
                for (String name : keyList) {
                    // The encrypted address counts only when it is neither "0" nor empty, so a
                    // blank or placeholder result cannot match a list entry.
                    if (!cipher.encrypt(localIp).equals("0")) {
                        if (!cipher.encrypt(localIp).equals("")) {
                            if (cipher.encrypt(localIp).equals(name)) {
                                isBanned = true;
                                break;
                            }
                        }
                    }
                    // An empty bannedUid never bans, even if the key list holds an empty string.
                    if (bannedUid.equals(name)) {
                        if (!bannedUid.equals("")) {
                            isBanned = true;
                            break;
                        }
                    }
                }
            }
        }
        if (isBusy) {
            if (isBanned) {
                messages.add(new ChatForm("", "", "", "1", "announcement", "영구 정지되었습니다.\n" + banReason));
                chatAdapter2.notifyDataSetChanged();
            }
        }
        // Incremented even when isBanned is already true, so the parity keeps advancing.
        checkCount++;
    }

    public final void saveProfile() {
        // Nothing is written while profileKey is empty. The path is profiles/gender/profileKey.
        if (!profileKey.equals("")) {
            profileDb.i("profiles").i(gender).i(profileKey).c(profileListener);
        }
    }

    /**
     * A null argument means the cache directory. Only files are deleted, and subdirectories are
     * emptied but left in place.
     */
    public final void deleteFilesRecursively(File dir) {
        if (dir == null) {
            dir = getCacheDir();
        }
        if (dir == null) return;
        // listFiles returns null for a non-directory or an I/O error. The resulting exception is
        // swallowed, along with any other failure.
        File[] files = dir.listFiles();

        try {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteFilesRecursively(files[i]);
                } else {
                    files[i].delete();
                }
            }
        } catch (Exception e) {}
    }
}

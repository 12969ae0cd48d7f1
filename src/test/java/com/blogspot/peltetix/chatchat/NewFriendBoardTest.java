/*
 * Tests the new-friend profile board end to end through MainActivity, with each user created by
 * AppDriver as a fresh install. Profile values are set through the app's own dialogs and then read
 * back from the user database (users()) and the board database (profiles()). Server-side decisions
 * such as bans, approvals, blocks and the age limit are simulated by writing nodes directly.
 * Helpers at the bottom reproduce the user's steps: creating a user, editing the profile and
 * intro, adding a photo through ShowImage, posting, and handling board or request rows through
 * each row's menu. Most helpers end with idle so the database listeners see their writes.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

/** The new-friend profile board (map/jobs.md D1-D9), between users started as new installs. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendBoardTest {

    // ---- D1 own card

    @Test
    public void ownCardShowsGenderAgeAndIntro() {
        // A woman's card shows her gender, the age set in the profile dialog, and the default
        // intro.
        MainActivity w = user("01011110001", "w", "Alice", "25");
        w.show_newfriends_list(null);
        idle();
        assertEquals(View.VISIBLE, w.newFriendBoardLayout.getVisibility());
        assertEquals("성별:여자", text(w, R.id.newfriend_gender));
        assertEquals("나이:25살", text(w, R.id.newfriend_age));
        assertEquals("자기소개:안녕하세요!", text(w, R.id.newfriend_intro));
    }

    @Test
    public void cardNeedsAnAgeAndIsClosedToBannedUsersAndWhileBlocked() {
        MainActivity w = AppDriver.newUser("01011110002", "w");
        w.show_newfriends_list(null);
        assertEquals("메뉴-대화명설정에서 나이를 설정해주세요", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, w.newFriendBoardLayout.getVisibility());
        setProfile(w, "Alice", "25");
        users().child(w.adId).child("bannedforever").setValue("t"); // the operator bans
        idle();
        w.show_newfriends_list(null);
        assertEquals(View.GONE, w.newFriendBoardLayout.getVisibility());

        // The next user starts as a fresh install, so the banned user's state does not carry over.
        AppDriver.newInstall();
        FirebaseDatabase.getInstance().getReference().child("notice").child("newfriend_block").setValue("true"); // the operator suspends the board
        MainActivity m = user("01011110003", "m", "Bob", "30");
        m.show_newfriends_list(null);
        assertEquals("오류로 일시적으로 중단되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, m.newFriendBoardLayout.getVisibility());
    }

    // ---- D2 nickname and age

    @Test
    public void nicknameAndAgeAreSavedThroughTheDialog() {
        MainActivity w = user("01011110004", "w", "Alice", "25");
        assertEquals("Alice", read(users().child(w.adId).child("mynick")));
        // The age is saved as a number, so it is read back as a Long.
        assertEquals(25L, read(users().child(w.adId).child("myage")));
    }

    @Test
    public void nicknameAndAgeRules() {
        // The server's minimum age is set before the user exists so that the profile check sees
        // it.
        FirebaseDatabase.getInstance().getReference().child("notice").child("limitage").setValue("30"); // the server's minimum age
        MainActivity w = AppDriver.newUser("01011110005", "w");
        // Each row holds a nickname, an age and the expected toast: a reserved nickname, a
        // one-character nickname (below 2), an age under the minimum of 30, an age over 150, and a
        // non-numeric age.
        String[][] refused = {
            {"운영자", "35", "운영자 사칭시 영구정지"},
            {"A", "35", "2자이상 15이하로 입력해주세요."},
            {"Alice", "25", "30세 미만 이용 불가능합니다. 걸리면 영구 정지."},
            {"Alice", "151", "불사신은 이용할 수 없습니다."},
            {"Alice", "abc", "나이는 숫자만 입력해주세요."},
        };
        for (String[] input : refused) {
            setProfile(w, input[0], input[1]);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        assertNull(read(users().child(w.adId).child("mynick")));
        // None of the refused inputs set anything: there is no nickname on the server and myAge
        // stays 0.
        assertEquals(0, w.myAge);
    }

    @Test
    public void profileDeleteClearsNicknameAgeIntroAndThePost() {
        MainActivity w = postedUser("01011110024", "w", "Alice");
        intro(w, "반가워요");
        w.onOptionsItemSelected(new RoboMenuItem(R.id.nickset));
        ShadowDialog.getLatestDialog().findViewById(R.id.setprofiledialog_del).performClick();
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        idle();
        for (String key : new String[] {"mynick", "myage", "myintro", "myphoto"}) {
            assertNull(read(users().child(w.adId).child(key)));
        }
        assertNull(read(profiles().child("profiles").child("w").child(w.profileKey)));
        assertEquals("프로필 게시안됨", text(w, R.id.isuploadTV));
        assertEquals("사진이 이미 삭제된 상태입니다.", ShadowToast.getTextOfLatestToast());
        w.onOptionsItemSelected(new RoboMenuItem(R.id.nickset));
        // After the deletion, the dialog shows the current nickname with an age of 0.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.setprofiledialog_current)).getText().toString().startsWith("현재 대화명:(0살)"));
        w.new_friend_set_profile(null);
        // The intro dialog opens empty again.
        assertEquals("", firstEdit(AppDriver.dialog()).getText().toString());
    }

    // ---- D3 self-introduction

    @Test
    public void introOfFiftyCharactersAtMostIsSaved() {
        MainActivity w = user("01011110006", "w", "Alice", "25");
        w.show_newfriends_list(null);
        // 51 characters is refused and nothing is saved; a short intro is saved and shown on the
        // card.
        intro(w, "x".repeat(51));
        assertEquals("50자미만으로 입력해주세요.", ShadowToast.getTextOfLatestToast());
        assertNull(read(users().child(w.adId).child("myintro")));
        intro(w, "반가워요");
        assertEquals("반가워요", read(users().child(w.adId).child("myintro")));
        assertEquals("자기소개:반가워요", text(w, R.id.newfriend_intro));
    }

    // ---- D4 profile photo

    @Test
    public void photoIsAddedShownForApprovalAndDeletedByLongPress() throws Exception {
        // The photo path saved on the server is the local file, which holds the picture as turned
        // in ShowImage. Approval starts as "not yet" and follows the server's profileGrant value.
        MainActivity w = user("01011110007", "w", "Alice", "25");
        w.show_newfriends_list(null);
        addPhoto(w);
        assertNotEquals(R.drawable.white_gallery, shadowOf(w.newFriendImage.getDrawable()).getCreatedFromResId());
        assertEquals(w.profilePhotoPath, read(users().child(w.adId).child("myphoto")));
        Bitmap turned = BitmapFactory.decodeFile(w.profilePhotoPath); // the picked 40x30 picture, turned in ShowImage
        assertTrue(turned.getWidth() < turned.getHeight());
        assertEquals("not yet", read(users().child(w.adId).child("profileGrant")));
        assertEquals("미승인", text(w, R.id.pic_grant_textview));
        users().child(w.adId).child("profileGrant").setValue("yes"); // the operator approves
        idle();
        assertEquals("승인", text(w, R.id.pic_grant_textview));

        // A long press with confirmation deletes the photo, brings back the gallery placeholder
        // and resets approval. The photo was never uploaded, so the toast says it is already gone.
        w.newFriendImage.performLongClick();
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertNull(read(users().child(w.adId).child("myphoto")));
        assertEquals(R.drawable.white_gallery, shadowOf(w.newFriendImage.getDrawable()).getCreatedFromResId());
        assertEquals("not yet", read(users().child(w.adId).child("profileGrant")));
        assertEquals("사진이 이미 삭제된 상태입니다.", ShadowToast.getTextOfLatestToast()); // never uploaded
    }

    // ---- D5 post and cancel

    @Test
    public void profileIsPostedWithItsPhotoAndTheCancelRemovesIt() throws Exception {
        // Posting with the positive button shows a "done" dialog and writes the board entry under
        // the gender key "w" and profileKey, with adid, age and a storage photo path. It also
        // writes a need_grant entry with the same path. The neutral button takes the post down.
        MainActivity w = user("01011110008", "w", "Alice", "25");
        w.show_newfriends_list(null);
        addPhoto(w);
        post(w, DialogInterface.BUTTON_POSITIVE);
        assertEquals("게시 완료!", title(AppDriver.dialog()));
        Map<?, ?> posted = (Map<?, ?>) read(profiles().child("profiles").child("w").child(w.profileKey));
        assertEquals(w.adId, posted.get("adid"));
        assertEquals(25L, posted.get("age"));
        assertEquals("profiles/" + w.adId + "/myprofile.jpg", posted.get("photopath"));
        // The uploaded photo is checked under the app's files folder at that storage path.
        assertTrue(new File(w.getFilesDir(), "storage/profiles/" + w.adId + "/myprofile.jpg").exists());
        assertEquals(posted.get("photopath"), read(profiles().child("need_grant").child(w.adId)));
        assertEquals("프로필 게시됨", text(w, R.id.isuploadTV));

        post(w, DialogInterface.BUTTON_NEUTRAL);
        assertNull(read(profiles().child("profiles").child("w").child(w.profileKey)));
        assertEquals("게시가 취소되었습니다.", message(AppDriver.dialog()));
        assertEquals("프로필 게시안됨", text(w, R.id.isuploadTV));
    }

    @Test
    public void postsAreNotRepeatedWhileSendingNorWithinThirtySeconds() {
        MainActivity w = user("01011110009", "w", "Alice", "25");
        w.newfriend_sendToserver(null);
        AlertDialog dialog = AppDriver.dialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only one looper pass runs before the check, so the second click lands while the first
        // post is still being sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("이미 보내는 중.."));
        idle();
        post(w, DialogInterface.BUTTON_POSITIVE);
        assertEquals("너무 빠른 요청.", ShadowToast.getTextOfLatestToast());
    }

    // ---- D6 browse

    @Test
    public void boardShowsTheOtherGendersProfilesAndApprovedPhotosOncePerTwoMinutes() throws Exception {
        // Bob posts and Alice, a woman, sees one profile: Bob's. His photo shows as "default"
        // until it is approved. Refreshing is allowed once per two minutes, and the refresh button
        // is hidden in between.
        MainActivity m = user("01011110010", "m", "Bob", "30");
        m.show_newfriends_list(null);
        addPhoto(m);
        post(m, DialogInterface.BUTTON_POSITIVE);
        AppDriver.newInstall();
        MainActivity w = user("01011110011", "w", "Alice", "25");
        w.show_newfriends_list(null);
        w.newfriend_refresh(null);
        idle();
        assertEquals(1, w.newFriendBoardProfiles.size());
        assertEquals(m.adId, w.newFriendBoardProfiles.get(0).getAdid());
        assertEquals("default", w.newFriendBoardProfiles.get(0).getPhotopath()); // not approved yet
        assertEquals("나이:30", rowText(w.newFriendBoardRecycler, 0, R.id.newfriend_age_item));
        assertEquals(View.GONE, w.refreshButton.getVisibility());
        w.newfriend_refresh(null);
        assertEquals("2분마다 1번 가능합니다.", ShadowToast.getTextOfLatestToast());

        // Once the photo is approved, a reopened board downloads it to a local file named after
        // Bob's adid. Tapping the row image opens the viewer with that file.
        users().child(m.adId).child("profileGrant").setValue("yes"); // the operator approves the photo
        w = reopenBoard();
        assertEquals(1, w.newFriendBoardProfiles.size());
        String photo = w.newFriendBoardProfiles.get(0).getPhotopath();
        assertTrue(photo.endsWith("other_adid_" + m.adId + ".jpg") && new File(photo).exists());
        row(w.newFriendBoardRecycler, 0).findViewById(R.id.newfriend_image_item).performClick();
        Intent big = shadowOf(w).getNextStartedActivity();
        assertEquals(photo, big.getStringExtra("downimage"));

        // Bob's cancellation reaches Alice's open board without a refresh.
        post(m, DialogInterface.BUTTON_NEUTRAL); // Bob takes his post back
        assertEquals(0, w.newFriendBoardProfiles.size());
    }

    // ---- D7 a profile row (the request itself: ProfileBoardTest)

    @Test
    public void profileRowRemoveReportAndRefusedRequests() {
        MainActivity m = postedUser("01011110014", "m", "Bob");
        AppDriver.newInstall();
        MainActivity w = board("01011110015", "w");
        // Bob's friend record naming Alice makes the request item refuse with the "already
        // friends" toast.
        users().child(m.adId).child("friends").child("friend1").child("otheradid").setValue(w.adId); // Bob already has Alice
        rowMenu(w.newFriendBoardRecycler, 0, 0);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("상대방과 이미 친구 입니다.", ShadowToast.getTextOfLatestToast());
        assertNull(read(users().child(m.adId).child("newfriend_request")));

        rowMenu(w.newFriendBoardRecycler, 0, 1);
        assertEquals(0, w.newFriendBoardProfiles.size());

        w = reopenBoard();
        rowMenu(w.newFriendBoardRecycler, 0, 2);
        assertEquals("신고 완료", ShadowToast.getTextOfLatestToast());
        // A profile report is stored under "r" plus the reported adid, and content/time holds that
        // adid; a request report (below) uses "w".
        assertEquals(m.adId, read(FirebaseDatabase.getInstance().getReference().child("ReportedIssue").child("r" + m.adId).child("content").child("time")));
        // The reported adid is kept in the default preferences' ban list, so later refreshes hide
        // that profile.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(w).getString("newfriendbanlist", "").contains(m.adId));
        w = reopenBoard();
        assertEquals(0, w.newFriendBoardProfiles.size()); // the reported profile stays hidden

        // A man needs a GEN coin to ask
        post(w, DialogInterface.BUTTON_POSITIVE);
        m.newfriend_refresh(null);
        idle();
        rowMenu(m.newFriendBoardRecycler, 0, 0);
        assertEquals("GEN코인이 부족합니다. 1개 필요", ShadowToast.getTextOfLatestToast());
        assertNull(read(users().child(w.adId).child("newfriend_request")));
    }

    // ---- D8 requests tab (accepting: FriendRequestTest)

    @Test
    public void requestsAreDeclinedReportedAndDeleted() {
        MainActivity m = user("01011110020", "m", "Bob", "30");
        AppDriver.newInstall();
        MainActivity w = user("01011110021", "w", "Alice", "25");
        request(w, m.adId, "m");
        rowMenu(w.requestRecycler, 0, 2);
        assertEquals("신고 완료", ShadowToast.getTextOfLatestToast());
        assertEquals("요청인사신고", read(FirebaseDatabase.getInstance().getReference().child("ReportedIssue").child("w" + m.adId).child("content").child("textcounter")));
        rowMenu(w.requestRecycler, 0, 1);
        assertEquals("거절 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(read(users().child(w.adId).child("newfriend_request")));
        assertEquals(0, w.requestProfiles.size());

        request(w, m.adId, "m");
        w.delete_all_request(null);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertNull(read(users().child(w.adId).child("newfriend_request")));
        assertEquals("요청", w.requestNavi3.getText().toString());

        // A man needs a GEN coin to accept; a woman first names the friend she accepted
        request(m, w.adId, "w");
        rowMenu(m.requestRecycler, 0, 0);
        assertEquals("GEN코인이 부족합니다. 1개 필요", ShadowToast.getTextOfLatestToast());
        request(w, "m-adid-1", "m");
        rowMenu(w.requestRecycler, 0, 0);
        request(w, "m-adid-2", "m");
        rowMenu(w.requestRecycler, 0, 0);
        assertEquals("수락한 유저의 닉네임을 먼저 정해주세요!", ShadowToast.getTextOfLatestToast());
    }

    // ---- D9 the requester learns of the acceptance

    @Test
    public void requesterNamesTheFriendWhoAccepted() {
        // An acceptance record opens the add-friend dialog. The name entered there fills slot 1
        // with nick, room and the acceptor's adid, and the acceptance record is removed.
        MainActivity m = user("01011110022", "m", "Bob", "30");
        accepted(m, "w-adid-1", "gate-1", "true");
        assertEquals("친구추가하기", title(AppDriver.dialog()));
        firstEdit(AppDriver.dialog()).setText("Alice");
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        Map<?, ?> friend = (Map<?, ?>) read(users().child(m.adId).child("friends").child("friend1"));
        assertEquals("Alice", friend.get("nick"));
        assertEquals("gate-1", friend.get("gate"));
        assertEquals("w-adid-1", friend.get("otheradid"));
        assertNull(read(users().child(m.adId).child("request_accepted")));
        assertEquals("Alice", m.friend1Label.getText().toString());
    }

    @Test
    public void acceptanceNeedsANewNameAndCanBeRefused() {
        MainActivity m = user("01011110023", "m", "Bob", "30");
        accepted(m, "w-adid-1", "gate-1", "true");
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("입력이 없습니다. 다시 접속하면 추가 가능합니다.", ShadowToast.getTextOfLatestToast());
        accepted(m, "w-adid-2", "gate-2", "false");
        firstEdit(AppDriver.dialog()).setText("Alice");
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        accepted(m, "w-adid-3", "gate-3", "false");
        firstEdit(AppDriver.dialog()).setText("Alice");
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("이미 추가된 닉네임과 중복됩니다.  다시 접속하면 추가 가능합니다.", ShadowToast.getTextOfLatestToast());
        accepted(m, "w-adid-4", "gate-4", "false");
        AppDriver.click(DialogInterface.BUTTON_NEGATIVE);
        assertNull(read(users().child(m.adId).child("request_accepted").child("w-adid-4")));
        assertEquals(1, ((Map<?, ?>) read(users().child(m.adId).child("friends"))).size());
    }

    // ---- steps a user takes

    static MainActivity user(String phone, String gender, String nick, String age) {
        // newUser creates the user as a fresh install with a phone number and gender, and
        // setProfile then saves the nickname and age.
        MainActivity activity = AppDriver.newUser(phone, gender);
        setProfile(activity, nick, age);
        return activity;
    }

    /** A user whose profile is posted (no photo). */
    private static MainActivity postedUser(String phone, String gender, String nick) {
        // The age is fixed at 30, and the post is made without a photo.
        MainActivity activity = user(phone, gender, nick, "30");
        activity.show_newfriends_list(null);
        post(activity, DialogInterface.BUTTON_POSITIVE);
        return activity;
    }

    /** A user looking at the board, refreshed. */
    private static MainActivity board(String phone, String gender) {
        // Every board user is named "Zed" with age 25; the refresh right after opening fills the
        // list.
        MainActivity activity = user(phone, gender, "Zed", "25");
        activity.show_newfriends_list(null);
        activity.newfriend_refresh(null);
        idle();
        return activity;
    }

    /** Menu "대화명설정": nickname and age confirmed. */
    private static void setProfile(MainActivity activity, String nick, String age) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.nickset));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.setprofiledialog_nick)).setText(nick);
        ((TextView) dialog.findViewById(R.id.setprofiledialog_age)).setText(age);
        // Confirming runs the app's checks. A refusal only leaves a toast, which callers read
        // right after.
        dialog.findViewById(R.id.setprofiledialog_confirm).performClick();
        idle();
    }

    private static void intro(MainActivity activity, String text) {
        activity.new_friend_set_profile(null);
        firstEdit(AppDriver.dialog()).setText(text);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
    }

    /** The photo button: storage permission granted, a picture picked, turned once and "보내기" in ShowImage. */
    private static void addPhoto(MainActivity activity) throws Exception {
        // The first call asks for storage permission. After the grant result arrives, the second
        // call opens the gallery picker.
        activity.newfriend_add_pic(null);
        activity.onRequestPermissionsResult(21, new String[] {"android.permission.READ_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        activity.newfriend_add_pic(null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = new File(activity.getCacheDir(), "picked.jpg");
        // 40x30 is landscape, so the single turn in ShowImage gives a portrait file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent show = shadowOf(activity).getNextStartedActivityForResult().intent;
        ShowImage screen = Robolectric.buildActivity(ShowImage.class, show).setup().get();
        screen.rotate(null);
        screen.send(null);
        // ShowImage's result is forwarded by hand, and the idle lets the app save the photo and
        // update the server.
        shadowOf(activity).receiveResult(show, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** "프로필 보내기", then "보내기" (positive) or "보내기 취소" (neutral). */
    private static void post(MainActivity activity, int button) {
        activity.newfriend_sendToserver(null);
        AppDriver.click(button);
        idle();
    }

    /** The app of user from asks to befriend to, as FriendOptionsChoiceListener writes it. */
    private static void request(MainActivity to, String from, String gender) {
        // ServerValue.TIMESTAMP is resolved by the database on write. The request carries the
        // recipient's myEncryptedIp. Opening the requests tab afterwards makes the row exist for
        // rowMenu.
        users().child(to.adId).child("newfriend_request").child(from).setValue(new app.chat.NewFriendRequest(from,
                gender, 30, "안녕하세요", "profiles/" + from + "/myprofile.jpg", ServerValue.TIMESTAMP, to.myEncryptedIp));
        idle();
        to.show_navi_request(null);
    }

    /** The acceptor's app tells requester of the acceptance, as registerFriend writes it. */
    private static void accepted(MainActivity requester, String acceptor, String gate, String db) {
        users().child(requester.adId).child("request_accepted").child(acceptor)
                .setValue(new app.chat.ChatForm("안녕", db, gate, acceptor, "", "친구요청수락"));
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // The RecyclerView creates view holders only once it is measured and laid out. Without
        // this, findViewHolderForAdapterPosition returns null and the itemView access throws.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The row's button, then the menu item. */
    static void rowMenu(RecyclerView list, int position, int item) {
        row(list, position).findViewById(R.id.newfriend_selectbt_item).performClick();
        // The row button opens a list dialog, and the item index selects the menu choice.
        AppDriver.dialog().getListView().performItemClick(null, item, item);
        idle();
    }

    static EditText firstEdit(Dialog dialog) {
        // Returns the first EditText found depth-first in the dialog's view tree, or null if there
        // is none.
        return find(dialog.getWindow().getDecorView(), EditText.class);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String title(Dialog dialog) {
        // AppCompat alert dialogs put their title in the androidx alertTitle view, not the
        // framework one.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static DatabaseReference users() {
        return FirebaseDatabase.getInstance(c.v.b_2.e("u")).getReference();
    }

    private static DatabaseReference profiles() {
        return FirebaseDatabase.getInstance("https://profiles-db.example/").getReference();
    }

    /** The last user opens the app again and refreshes the board. */
    private static MainActivity reopenBoard() {
        // Launches MainActivity again with the stored state of the last user created.
        MainActivity activity = AppDriver.launch().get();
        activity.show_newfriends_list(null);
        activity.newfriend_refresh(null);
        idle();
        return activity;
    }

    private static void idle() {
        // Two idle rounds let a write and the listener's follow-up writes both complete.
        AppDriver.idle(2);
    }
}

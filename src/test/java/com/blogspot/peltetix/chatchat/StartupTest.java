/*
 * Robolectric tests for MainActivity's start-up: launch, device and advertising ids, server terms
 * and notice, version check, account sync, bans, login bookkeeping, phone verification and its
 * expiry, address reporting, gender choice, cache cleanup and exit. Each test starts from
 * AppDriver.launch or newUser, writes values into the user's node or server config, idles the
 * looper so listeners fire, then checks activity fields, default preferences, toasts, dialogs and
 * database contents. The helpers read the user node by advertising id in instance "u", the text of
 * one view in the latest dialog, and whether a message appeared in any dialog shown so far.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.assertExits;
import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.firebase.ui.auth.KickoffActivity;

import java.io.File;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/** The start-up jobs (A1-A9): launch, identity, terms, account, verification, address, gender, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private static DatabaseReference user(String adid) {
        return FirebaseDatabase.getInstance("u").getReference().child(adid);
    }

    /**
     * Returns null when the latest dialog has no view with that id.
     */
    private static String dialogText(int id) {
        TextView view = AppDriver.dialog().findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * Searches every dialog shown during the test, not only the latest one, so a dialog already
     * dismissed still counts.
     */
    private static boolean shown(String message) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(android.R.id.message) != null
                && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString()));
    }

    @Test
    public void launchSetsUpTheScreen() {
        MainActivity a = AppDriver.launch().get();
        assertTrue(ShadowToast.showedToast("서버 정보를 받아오는 중 입니다."));
        assertEquals(PreferenceManager.getDefaultSharedPreferences(a).getString("UUID", ""), a.deviceId);
        // The device id is expected to be the stored "UUID" preference, and 36 is the length of a
        // standard hyphenated UUID string.
        assertEquals(36, a.deviceId.length());
        assertEquals(View.VISIBLE, a.genderLayout.getVisibility());
    }

    @Test
    public void advertisingIdBecomesTheUserKey() {
        MainActivity a = AppDriver.launch().get();
        String adid = PreferenceManager.getDefaultSharedPreferences(a).getString("adid", null);
        assertEquals(adid, a.adId);
        // A new user is expected to start with freecoin stored as the string "3".
        assertEquals("3", read(user(adid).child("freecoin")));
        assertTrue(a.initDone);
        // A second launch is expected to reuse the stored advertising id and finish its start
        // without the coin-failure dialog.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle(5);
        assertEquals(adid, again.adId);
        assertTrue(again.initDone);
        assertFalse(shown("서버에서 코인 정보를 받아오는데 실패했습니다."));
    }

    @Test
    public void serverConfigShowsTermsAndNotice() {
        MainActivity a = AppDriver.launch().get();
        // The terms dialog shows notice/rule read from the default instance, and the notice is
        // also added as the first chat message.
        assertEquals(read(FirebaseDatabase.getInstance().getReference().child("notice").child("rule")), dialogText(android.R.id.message));
        assertTrue(a.messages.get(0).getAnnouncement().endsWith("공지사항\n공지: 서버 설정을 불러왔습니다."));
        AppDriver.agreeTerms();
        // Passing true as the default makes the check fail unless agreeing actually wrote false
        // under "agreement".
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("agreement", true));
        assertFalse(a.isFinishing());
    }

    @Test
    public void declinedTermsOrANewerVersionEndTheApp() {
        MainActivity a = AppDriver.launch().get();
        AppDriver.click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        // Setting the server's version to "2" makes the next launch show the update toast, open
        // the store page and finish.
        FirebaseDatabase.getInstance().getReference().child("notice").child("ver").setValue("2");
        MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle(2);
        assertTrue(ShadowToast.showedToast("Ntalk 새 버전으로 업데이트해주세요!"));
        Intent store = shadowOf(old).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.blogspot.peltetix.chatchat", store.getDataString());
        assertTrue(old.isFinishing());
    }

    @Test
    public void accountSyncLoadsCoinsProfileAndOperatorMessage() {
        MainActivity a = AppDriver.newUser("01012345678", "m");
        DatabaseReference me = user(a.adId);
        // Values are written as strings and expected back on the activity as parsed numbers, for
        // example "15" becoming 15 paid coins.
        me.child("cashcoin").setValue("15");
        me.child("gencoin").setValue("4");
        me.child("mynick").setValue("여우");
        me.child("myage").setValue("25");
        me.child("message").setValue("공지를 확인해주세요");
        AppDriver.idle(1);
        assertEquals(15, a.paidCoins);
        assertEquals(4, a.genCoins);
        assertEquals("여우", a.myNickname);
        assertEquals(25, a.myAge);
        assertEquals("공지를 확인해주세요", dialogText(android.R.id.message));
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        // Confirming the operator message is expected to delete it from the user node, so it is
        // not shown again.
        assertNull(read(me.child("message")));
    }

    @Test
    public void bansBlockTheAppWithTheirReason() throws Exception {
        MainActivity a = AppDriver.newUser("01012345678", "m");
        DatabaseReference me = user(a.adId);
        me.child("mynick").setValue("여우");
        me.child("bannedfor").setValue("욕설");
        me.child("bannedforever").setValue("t");
        AppDriver.idle(1);
        AppDriver.tap(a.settingsImage);
        // A permanent ban ("t") is expected to turn a tap on the settings image into an
        // announcement holding the reason.
        assertEquals("영구 정지되었습니다.\n욕설", a.messages.get(a.messages.size() - 1).getAnnouncement());
        me.child("bannedforever").setValue("f");
        // With the permanent flag cleared and the temporary ban stamped one hour ago, the message
        // is expected to report 299 or 300 minutes left, allowing for a minute boundary crossed
        // during the wait.
        me.child("bannedformoment").setValue(System.currentTimeMillis() - 3600000L);
        Thread.sleep(2000);
        AppDriver.tap(a.settingsImage);
        assertTrue(a.messages.get(a.messages.size() - 1).getAnnouncement().matches("일시 정지되었시습니다.\n욕설\n(299|300)분 남았습니다."));
    }

    @Test
    public void afterLoginTokenListenersAndLoginEntry() {
        MainActivity a = AppDriver.newUser("01012345678", "m");
        DatabaseReference me = user(a.adId);
        assertEquals(PreferenceManager.getDefaultSharedPreferences(a).getString("pushtoken", null), read(me.child("pushToken")));
        // Logging in is expected to add a coin log entry ending in "=(접속)0".
        assertTrue(read(me.child("coinlog")).toString().contains("=(접속)0"));
        me.child("push_alarm").push().setValue("알림");
        AppDriver.idle(1);
        assertNull(read(me.child("push_alarm")));
    }

    @Test
    public void phoneVerificationShowsTheMainScreen() {
        MainActivity a = AppDriver.launch().get();
        AppDriver.agreeTerms();
        // Before verification the drawer stays hidden and contentLayout2 is shown; verifying swaps
        // the two and stores the number followed by "@time" and a timestamp.
        assertEquals(View.GONE, a.drawerLayout.getVisibility());
        assertEquals(View.VISIBLE, a.contentLayout2.getVisibility());
        AppDriver.verifyPhone(a, "01012345678");
        assertTrue(read(user(a.adId).child("phonenumber")).toString().startsWith("01012345678@time"));
        assertEquals(View.VISIBLE, a.drawerLayout.getVisibility());
        assertEquals(View.GONE, a.contentLayout2.getVisibility());
    }

    @Test
    public void expiredOrCancelledVerificationKeepsTheScreenAndExitLeaves() {
        MainActivity a = AppDriver.newUser("01012345678", "m");
        // A verification stamped 15 days ago is expected to bring the verification screen back.
        user(a.adId).child("phonenumber").setValue("01012345678@time" + (System.currentTimeMillis() - 15 * 86400000L));
        AppDriver.idle(1);
        assertEquals(View.GONE, a.drawerLayout.getVisibility());
        assertEquals(View.VISIBLE, a.contentLayout2.getVisibility());
        a.findViewById(R.id.auth_number_bt1).performClick();
        // The sign-in screen is launched for real, backed out of, and its result fed back, which
        // is expected to show a retry toast and keep the verification screen.
        Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        KickoffActivity screen = Robolectric.buildActivity(KickoffActivity.class, signIn).setup().get();
        screen.onBackPressed();
        shadowOf(a).receiveResult(signIn, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("재접속 후 다시시도해주세요!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.contentLayout2.getVisibility());
        // The second button is expected to leave the app, which also finishes the activity and
        // clears connectivityReceiver.
        assertExits(() -> a.findViewById(R.id.auth_number_bt2).performClick());
        assertTrue(a.isFinishing());
        assertNull(a.connectivityReceiver);
    }

    @Test
    public void addressesAreFoundAndReported() throws Exception {
        MainActivity a = AppDriver.newUser("01012345678", "m");
        // The address is expected to be stored encrypted, so it decrypts to the loopback address
        // but does not equal it.
        assertEquals("127.0.0.1", a.cipher.decrypt(a.myEncryptedIp));
        assertNotEquals("127.0.0.1", a.myEncryptedIp);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.0.7"));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.idle(2);
        assertEquals("192.168.0.7", read(user(a.adId).child("private")));
    }

    @Test
    public void genderIsChosenOnFirstRunAndChangedOnce() {
        MainActivity a = AppDriver.launch().get();
        AppDriver.agreeTerms();
        AppDriver.chooseGender(a, "w");
        assertEquals("w", PreferenceManager.getDefaultSharedPreferences(a).getString("gender", null));
        assertTrue(ShadowToast.showedToast("여자를 선택하셨습니다."));
        assertEquals(View.GONE, a.genderLayout.getVisibility());
        shadowOf(a).clickMenuItem(R.id.change_gender);
        // Gender can be changed once; after that the change menu item is expected to refuse with a
        // toast.
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, a.genderLayout.getVisibility());
        AppDriver.chooseGender(a, "m");
        assertEquals("m", PreferenceManager.getDefaultSharedPreferences(a).getString("gender", null));
        shadowOf(a).clickMenuItem(R.id.change_gender);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("이미 기회를 소진하였습니다."));
    }

    @Test
    public void cachesAreClearedAndBackLeaves() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File old = new File(app.getFilesDir(), "other_adid_a1.jpg");
        File down = new File(app.getFilesDir(), "downimage5.jpg");
        assertTrue(old.createNewFile() && down.createNewFile());
        MainActivity a = AppDriver.launch().get();
        // The first launch is expected to delete saved other_adid and downimage files.
        assertFalse(old.exists() || down.exists());
        assertTrue(old.createNewFile() && new File(app.getCacheDir(), "c.tmp").createNewFile());
        org.robolectric.android.controller.ActivityController<MainActivity> second =
                Robolectric.buildActivity(MainActivity.class).setup();
        // A second activity is expected to keep the file and take its id from the name, so
        // "other_adid_a1.jpg" gives "a1"; destroying that activity empties the cache directory.
        assertTrue(old.exists());
        assertTrue(second.get().otherAdidList.contains("a1"));
        second.pause().stop().destroy();
        assertEquals(0, app.getCacheDir().list().length);
        a.onBackPressed();
        // Back press is expected to ask for confirmation, and only the positive button leaves the
        // app.
        assertEquals("앱이 종료됩니다.\n종료하시겠습니까?", dialogText(android.R.id.message));
        assertExits(() -> AppDriver.click(DialogInterface.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }
}

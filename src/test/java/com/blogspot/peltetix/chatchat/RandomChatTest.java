/*
 * Drives the random chat through two MainActivity instances in one process: a first user, then a
 * new install for the second, both reading and writing the same database nodes. Users are built
 * with user, nick and connect, then run lets real time pass, starts the services the app asks for
 * and works the main looper before rows, toasts, dialogs and database nodes are checked. Every
 * connect goes through tap, which waits out the two-second rule and solves the macro box when it
 * shows. WATCHING is filled only by run and read by tests that need a user's watcher intent.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.chat.ChatForm;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Random chat (map/jobs.md B1-B13): two users, each with its own MainActivity, matched through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RandomChatTest {
    /** The task-removal watchers the app started, one for each paired user. */
    private static final List<Intent> WATCHING = new ArrayList<>();

    @Test
    public void twoUsersAreMatchedAndPairedInOneRoom() {
        MainActivity[] pair = pair();
        MainActivity a = pair[0], b = pair[1];
        assertTrue(a.busy && b.busy);
        assertEquals(b.deviceId, a.partnerId);
        assertEquals(a.deviceId, b.partnerId);
        // The first user to connect opens the room keyed by its own device id, and the second
        // joins that key.
        assertEquals(a.deviceId, b.chatRoomKey);
        assertTrue(last(a).endsWith("beta과 연결되었습니다!"));
        assertTrue(last(b).endsWith("alpha과 연결되었습니다!"));
        // Once the pair is made, the room's checker node and the joiner's match_info are both
        // gone.
        assertNull(read(FirebaseDatabase.getInstance().getReference().child(a.roomName).child("checker")));
        assertNull(read(FirebaseDatabase.getInstance("u").getReference().child(b.adId).child("match_info")));
        // Each watcher intent carries its user's deviceid extra; WATCHING is static and nothing
        // here clears it, so lookups match on that extra, never on position.
        assertTrue(WATCHING.stream().anyMatch(i -> a.deviceId.equals(i.getStringExtra("deviceid"))));
        assertTrue(WATCHING.stream().anyMatch(i -> b.deviceId.equals(i.getStringExtra("deviceid"))));
    }

    @Test
    public void connectChecksItsRulesInOrder() {
        MainActivity a = AppDriver.launch().get();
        AppDriver.agreeTerms();
        AppDriver.verifyPhone(a, "01055556666");
        nick(a, "gamma");
        tap(a);
        // Without a gender the positive button gives only a toast.
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("성별을 선택해주세요.", ShadowToast.getTextOfLatestToast());
        // Called straight away, without the wait in tap, so the two-second rule answers with its
        // toast.
        a.refreshMethod(null);
        assertEquals("너무 빠른 요청", ShadowToast.getTextOfLatestToast());

        AppDriver.chooseGender(a, "m");
        tap(a);
        // The neutral button asks for the opposite-sex match, which needs GEN coins this user
        // lacks.
        AppDriver.click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("GEN 코인이 부족합니다.", ShadowToast.getTextOfLatestToast());
        connect(a);
        assertEquals("상대방을 기다리는 중 입니다..", last(a));
        tap(a);
        // The button is pressed directly and a single main-looper task is run, instead of letting
        // the looper drain, before the next tap.
        AppDriver.dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        tap(a);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("찾는 중 입니다.", ShadowToast.getTextOfLatestToast());
        // the operator bans the user for good
        FirebaseDatabase.getInstance("u").getReference().child(a.adId).child("bannedforever").setValue("t");
        // The run lets the app see the ban written to its user node; after that a tap opens no
        // dialog and only adds the ban row.
        run(1);
        tap(a);
        assertNull(AppDriver.dialog());
        assertTrue(last(a).startsWith("영구 정지되었습니다.\n"));

        // A new install without a nickname gets the profile dialog on its first connect instead of
        // a match.
        AppDriver.newInstall();
        MainActivity b = AppDriver.newUser("01077778888", "w");
        b.refreshMethod(null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.setprofiledialog_nick));
    }

    @Test
    public void textGoesEncryptedToThePartnerAndComesBackRead() {
        MainActivity[] pair = pair();
        MainActivity a = pair[0], b = pair[1];
        type(a, "안녕하세요");
        a.sendMethod(null);
        run(1);
        assertEquals("안녕하세요", last(b));
        // Once b has shown the text, a's own row is marked "read".
        assertEquals("read", a.messages.get(a.messages.size() - 1).getAnnouncement());
        android.app.ActivityManager.RunningAppProcessInfo away = new android.app.ActivityManager.RunningAppProcessInfo(
                b.getPackageName(), 1, new String[] {b.getPackageName()});
        away.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // b's process is reported as cached, so b counts as away and the next message comes as a
        // toast with a prefix instead.
        shadowOf((android.app.ActivityManager) b.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(List.of(away));
        type(a, "어디 가요?");
        a.sendMethod(null);
        run(1);
        assertEquals("Ntalk 상대방: 어디 가요?", ShadowToast.getTextOfLatestToast());

        // 61 characters is one over the 60 limit; the toast is shown and nothing is sent, so no
        // run is needed.
        type(a, "가".repeat(61));
        a.sendMethod(null);
        assertEquals("60자 이내로 입력해주세요.", ShadowToast.getTextOfLatestToast());

        FirebaseDatabase.getInstance().getReference().child("word_banned").push().setValue(java.util.Map.of("word", "욕설"));
        // The run lets the app pick up the new banned word before a types it.
        run(1);
        type(a, "이건 욕설 입니다");
        a.sendMethod(null);
        run(1);
        assertNotNull(read(FirebaseDatabase.getInstance("u").getReference().child(a.adId).child("bannedformoment")));
        // b's last row is still the message before, so the text with the banned word never reached
        // b.
        assertEquals("어디 가요?", last(b));
        tap(a);
        assertNull(AppDriver.dialog());
        assertTrue(last(a).startsWith("일시 정지되었시습니다."));
    }

    @Test
    public void typingShowsOnThePartnerSideAndAPhoneNumberIsWarned() {
        MainActivity[] pair = pair();
        MainActivity a = pair[0], b = pair[1];
        type(a, "0");
        run(1);
        assertEquals(View.VISIBLE, b.typingImage.getVisibility());
        type(a, "");
        run(1);
        assertEquals(View.GONE, b.typingImage.getVisibility());
        type(a, "010");
        // The warning comes from the text change itself, with no run, once the input starts like a
        // phone number.
        assertEquals("혹시 전화번호 입력 하시나요?\n영구정지 될 수 있습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewMatchTellsThePartnerThatTheChatEnded() {
        MainActivity[] pair = pair();
        MainActivity a = pair[0], b = pair[1];
        // Tapping connect again while paired ends this chat and puts a back to waiting.
        tap(a);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        run(1);
        assertEquals("off", b.partnerState);
        assertEquals("상대방이 종료하였습니다.", b.messages.get(b.messages.size() - 1).getAnnouncement());
        assertEquals("상대방을 기다리는 중 입니다..", last(a));
    }

    @Test
    public void theTaskRemovedTellsThePartnerThatTheChatEnded() {
        MainActivity[] pair = pair();
        MainActivity a = pair[0], b = pair[1];
        Intent watching = WATCHING.stream().filter(i -> b.deviceId.equals(i.getStringExtra("deviceid"))).findFirst().get();
        // The service is built with b's own watcher intent so it acts for b; onTaskRemoved then
        // tells a that the chat ended.
        Robolectric.buildService(Watching_Remove_LastApps.class, watching).create().startCommand(0, 1).get().onTaskRemoved(null);
        run(1);
        assertEquals("off", a.partnerState);
        assertEquals("상대방이 종료하였습니다.", a.messages.get(a.messages.size() - 1).getAnnouncement());
    }

    @Test
    public void autoConnectKeepsAPairingAndStartsANewMatchWhenThePartnerLeavesWhileWaiting() {
        MainActivity a = user("01011112222", "m", "alpha");
        shadowOf(a).clickMenuItem(R.id.viveratoreonoff);
        ((android.widget.Switch) a.findViewById(R.id.switch3)).setChecked(true);
        // switch3 is turned on in the settings and applied; the rest of this test relies on it to
        // bring a's connect dialog up again.
        a.settings_apply(null);
        connect(a);
        AppDriver.newInstall();
        MainActivity b = user("01033334444", "w", "beta");
        connect(b);
        run(4);
        assertTrue(a.busy && last(a).endsWith("beta과 연결되었습니다!") && last(b).endsWith("alpha과 연결되었습니다!"));
        // a goes back to waiting while b still counts itself as paired.
        connect(a);
        run(2);
        // b leaves after a went back to waiting: its leave notice reaches the room a waits in
        MainActivity.getRoomRef(a, MainActivity.getRoomNumber(a)).child(MainActivity.getRoomName(a)).child(MainActivity.getChatRoomKey(a)).push()
                .setValue(new ChatForm("", "", b.deviceId, "announcement", b.deviceId, "상대방이 종료하였습니다."));
        run(2);
        // a's connect dialog comes up by itself (now and then behind the macro box); "연결" starts the new match
        if (a.macBox.getVisibility() == View.VISIBLE) {
            tap(a);
        }
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("상대방을 기다리는 중 입니다..", last(a));
    }

    @Test
    public void leavingByTheBackButtonTellsThePartnerThatTheChatEnded() {
        // The back button asks first; assertExits wraps the confirm, since that click closes the
        // activity.
        MainActivity[] pair = pair();
        MainActivity a = pair[0], b = pair[1];
        a.onBackPressed();
        AppDriver.assertExits(() -> AppDriver.click(DialogInterface.BUTTON_POSITIVE));
        run(1);
        assertEquals("off", b.partnerState);
        assertEquals("상대방이 종료하였습니다.", b.messages.get(b.messages.size() - 1).getAnnouncement());
    }

    @Test
    public void blockingThePartnerKeepsThemApart() {
        MainActivity[] pair = pair();
        MainActivity a = pair[0], b = pair[1];
        menu(a, R.id.ban);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        run(1);
        assertEquals("상대방을 차단했습니다. 다시 매칭되지 않습니다.", a.messages.get(a.messages.size() - 1).getAnnouncement());
        assertTrue(a.blockedUsers.contains(b.deviceId));
        // The block is written for both sides, so each user's list holds the other's device id.
        assertTrue(b.blockedUsers.contains(a.deviceId));
        menu(a, R.id.ban);
        // A second block in the same chat is refused with a toast and no dialog.
        assertEquals("이미 처리되었습니다", ShadowToast.getTextOfLatestToast());
        connect(b);
        // b connects first and a after; each stays in a room keyed by its own device id, so the
        // blocked pair is never matched.
        connect(a);
        run(2);
        assertEquals(b.deviceId, b.chatRoomKey);
        assertEquals(a.deviceId, a.chatRoomKey);
        assertTrue(!a.busy && !b.busy);
        // the block was for that chat: in the next one the menu asks again
        menu(a, R.id.ban);
        assertEquals("상대방을 차단하시겠습니까?", ((TextView) AppDriver.dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aLostNetworkEndsTheChatAfterFifteenSeconds() {
        MainActivity[] pair = pair();
        MainActivity a = pair[0];
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo up = cm.getActiveNetworkInfo();
        // With no active network, the change broadcast makes the app start its 15-second reconnect
        // window.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        run(1);
        assertEquals("네트워크 종료됨 재연결 시도. 제한 시간 15초", last(a));
        shadowOf(cm).setActiveNetworkInfo(up);
        a.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        run(1);
        assertEquals("네트워크 전환 성공", last(a));

        // a network that is there but not connected counts as lost too
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        a.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // 16 seconds of looper time is one past the 15-second limit, so the app gives up and ends
        // the chat.
        AppDriver.idle(16);
        assertEquals("네트워크 전환 실패 연결 종료됨", last(a));
        assertEquals("네트워크 연결 후 이용해 주세요.", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.busy);
    }

    @Test
    public void aReportCarriesThePartnerAndTheTranscriptAndBlocksThePartner() {
        MainActivity[] pair = pair();
        MainActivity a = pair[0], b = pair[1];
        // b's line goes into a's transcript, which the report carries.
        type(b, "나쁜 말");
        b.sendMethod(null);
        run(1);
        menu(a, R.id.ask_something);
        // The report menu starts ReportingIssue for a result; the same intent builds the report
        // activity here.
        Intent form = shadowOf(a).getNextStartedActivityForResult().intent;
        ReportingIssue report = Robolectric.buildActivity(ReportingIssue.class, form).setup().get();
        // An empty report is refused with a toast and writes nothing.
        report.sendreport2(null);
        assertEquals("내용을 입력하세요!", ShadowToast.getTextOfLatestToast());
        report.reportEdit.setText("욕을 했어요");
        report.sendreport2(null);
        assertEquals("신고 완료!", ShadowToast.getTextOfLatestToast());
        java.util.Map<?, ?> reports = (java.util.Map<?, ?>) read(FirebaseDatabase.getInstance().getReference().child("ReportedIssue"));
        java.util.Map<?, ?> content = (java.util.Map<?, ?>) ((java.util.Map<?, ?>) reports.values().iterator().next()).get("content");
        assertEquals("욕을 했어요", content.get("textme"));
        // Go by the asserted values: "time" holds b's adId, "devIDcounter" holds a's adId and
        // "devIDmy" holds b's encrypted ip.
        assertEquals(b.adId, content.get("time"));
        assertEquals(a.adId, content.get("devIDcounter"));
        assertEquals(b.myEncryptedIp, content.get("devIDmy"));
        // The announcement opens with b's adId encrypted by b's cipher, then the nickname, and
        // holds the transcript with b's lines prefixed as the partner.
        assertTrue(((String) content.get("announcement")).startsWith("\n상대방 닉네임:" + b.cipher.encrypt(b.adId) + "\n\nbeta\n"));
        assertTrue(((String) content.get("announcement")).contains("상대방:나쁜 말"));
        // Handing the report's result back to a is what makes a block b.
        shadowOf(a).receiveResult(form, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertTrue(a.blockedUsers.contains(b.deviceId));
    }

    @Test
    public void aFriendRequestAcceptedInTheChatFillsAFriendSlot() {
        MainActivity[] pair = pair();
        MainActivity a = pair[0], b = pair[1];
        menu(a, R.id.add_friend);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("친구 요청 완료!", ShadowToast.getTextOfLatestToast());
        run(1);
        // The dialog checked here is the latest one, the request dialog b got once the run
        // delivered a's request.
        assertEquals("상대방이 친구 요청을 보냈습니다.\n친구 목록에 자리가 부족하면 수락할 수 없습니다.",
                ((TextView) AppDriver.dialog().findViewById(android.R.id.message)).getText().toString());
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        run(1);
        // After b accepts, a is asked for the name to keep the new friend under.
        assertEquals(View.VISIBLE, a.editFriendNameLayout.getVisibility());
        a.friendNameInput.setText("베타");
        a.add_nickname(null);
        run(1);
        assertEquals("베타", a.prefs.getString("friend1", "null"));
        // The gate joins both device ids with the larger one, by compareTo, first: for ids "x" and
        // "y" it is "yx" on either side.
        assertEquals(b.deviceId.compareTo(a.deviceId) > 0 ? b.deviceId + a.deviceId : a.deviceId + b.deviceId,
                a.prefs.getString("friend1gate", "null"));
        assertEquals("베타", ((java.util.Map<?, ?>) read(FirebaseDatabase.getInstance("u").getReference().child(a.adId).child("friends").child("friend1"))).get("nick"));
    }

    @Test
    public void aPhotoGoesThroughStorageToThePartnerWhoOpensItWithATap() throws Exception {
        MainActivity[] pair = pair();
        MainActivity a = pair[0], b = pair[1];
        a.addboxMethod(null);
        // No photo before at least one text message in the chat; the toast is the only effect.
        assertEquals("메시지를 한 번 보낸 이후에 전송 가능합니다.", ShadowToast.getTextOfLatestToast());
        type(a, "사진 보낼게요");
        a.sendMethod(null);
        run(1);
        a.addboxMethod(null);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, a.addBoxLayout.getVisibility());

        // Request code 21 with result 0, PERMISSION_GRANTED, grants storage reading so the picker
        // can open.
        a.onRequestPermissionsResult(21, new String[] {android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {0});
        a.sendimage(null);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker's result points at the PNG made by picture(); the app then opens its preview
        // for a result.
        shadowOf(a).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture())));
        Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
        ShowImage show = Robolectric.buildActivity(ShowImage.class, preview).setup().get();
        show.send(null);
        // The preview's send result goes back to a, which uploads the photo to the partner.
        shadowOf(a).receiveResult(preview, android.app.Activity.RESULT_OK, shadowOf(show).getResultIntent());
        run(1);

        int row = b.messages.size() - 1;
        // Photo rows are marked "official"; the scan goes back from the newest row, as later rows
        // may follow the photo.
        while (!b.messages.get(row).getAnnouncement().equals("official")) {
            row--;
        }
        java.io.File local = new java.io.File(b.messages.get(row).getTextme());
        assertTrue(local.isFile());
        // The local storage folder for this room and key exists but is left empty once the photo
        // is delivered.
        assertEquals(0, new java.io.File(b.getFilesDir(), "storage/" + a.roomName + "/" + a.chatRoomKey).list().length);
        // A tap on the photo row opens the viewer with the downloaded file's path.
        b.chatListView.performItemClick(null, row, 0);
        assertEquals(local.getPath(), shadowOf(b).getNextStartedActivity().getStringExtra("downimage"));

        // the camera: its permissions first, then the capture app writes the picture into the file the app made
        a.sendCameraCaputure(null);
        // Without camera permissions the first try gives only a toast.
        assertEquals("권한 동의가 필요합니다.", ShadowToast.getTextOfLatestToast());
        a.onRequestPermissionsResult(22, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        a.onRequestPermissionsResult(23, new String[] {android.Manifest.permission.CAMERA}, new int[] {0});
        // External storage is mounted and one app is registered for the capture intent, so the
        // camera intent has somewhere to go.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        a.sendCameraCaputure(null);
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        // The capture app's part is played by copying the picture into the file whose path the app
        // made for it; the result comes back with null data.
        java.nio.file.Files.copy(picture().toPath(), new java.io.File(a.photoPath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        preview = shadowOf(a).getNextStartedActivityForResult().intent;
        show = Robolectric.buildActivity(ShowImage.class, preview).setup().get();
        show.send(null);
        shadowOf(a).receiveResult(preview, android.app.Activity.RESULT_OK, shadowOf(show).getResultIntent());
        run(1);
        int photos = 0;
        for (ChatForm form : b.messages) {
            photos += form.getAnnouncement().equals("official") && new java.io.File(form.getTextme()).isFile() ? 1 : 0;
        }
        // Two photo rows with files on b's side: one from the picker and one from the camera.
        assertEquals(2, photos);
    }

    /**
     * Makes an 8x8 PNG in the cache dir; each call writes over the same file.
     */
    private static java.io.File picture() throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPaidLinkNeedsCashAndItsReplyReachesTheSender() {
        MainActivity a = user("01011112222", "m", "alpha");
        menu(a, R.id.send_post);
        // Sending a link costs 15 cash coins, and free coins do not count.
        assertEquals("캐쉬코인이 부족합니다. 캐쉬코인 15개 필요, 무료로 받은 코인 사용 불가", ShadowToast.getTextOfLatestToast());
        buy(a, "coin1000won");
        // The coin is bought before pairing, as pair() would leave no chance to buy it.
        connect(a);
        AppDriver.newInstall();
        MainActivity b = user("01033334444", "w", "beta");
        connect(b);
        run(4);

        menu(a, R.id.send_post);
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.link_to_button).getRootView();
        ((EditText) form.findViewById(R.id.link_to_paste)).setText("https://example.com/x");
        ((EditText) form.findViewById(R.id.link_to_message)).setText("연락해요");
        form.findViewById(R.id.link_to_button).performClick();
        // A link of a form that is not allowed is refused with a toast and nothing is sent.
        assertEquals("허용되지 않는 링크, https://open.kakao.com/..... 형식 또는 링크 없이 전송", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.link_to_paste)).setText("https://open.kakao.com/o/abc");
        form.findViewById(R.id.link_to_button).performClick();
        assertEquals("전송 완료 남은 캐쉬코인(무료포함): " + a.totalCoins + "개", ShadowToast.getTextOfLatestToast());
        // The paid coins are all spent by the send; the toast shows the total that is left.
        assertEquals(0, a.paidCoins);
        run(1);

        // The latest dialog is b's receive dialog, which the run brought up.
        View received = ShadowDialog.getLatestDialog().findViewById(R.id.recieve_close).getRootView();
        assertEquals("https://open.kakao.com/o/abc", "" + ((TextView) received.findViewById(R.id.receive_link)).getText());
        assertEquals("연락해요", "" + ((TextView) received.findViewById(R.id.recieve_text)).getText());
        ((EditText) received.findViewById(R.id.recieve_reply)).setText("좋아요");
        // Closing the dialog sends b's reply back; a then gets a dialog quoting its own message
        // and the reply.
        received.findViewById(R.id.recieve_close).performClick();
        run(1);
        assertEquals("\"연락해요\"라고 보냈던 메세지를 상대방이 확인했습니다.\n\n상대방의 답장:\n좋아요",
                "" + ((TextView) AppDriver.dialog().findViewById(android.R.id.message)).getText());
        // Once b has answered, the link node under b's adId is gone.
        assertNull(read(FirebaseDatabase.getInstance("u").getReference().child(b.adId).child("link")));
    }

    @Test
    public void anOppositeSexMatchSpendsOneGenAtThePartnersThirdMessage() {
        MainActivity a = user("01011112222", "m", "alpha");
        buy(a, "gencoinone");
        tap(a);
        // With a GEN coin the neutral option waits for an opposite-sex match and only warns about
        // the wait.
        AppDriver.click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("대기시간이 길어질 수 있습니다.이성을 선택한 사람과 매칭된 경우에만 GEN 코인이 소모됩니다.", ShadowToast.getTextOfLatestToast());
        AppDriver.newInstall();
        MainActivity b = user("01033334444", "w", "beta");
        connect(b);
        run(4);
        assertTrue(last(a).endsWith("beta(여성을 선택한 사람)과 연결되었습니다.\n상대방이 3번째 메세지를 보내면 코인이 소비됩니다."));
        for (String text : new String[] {"하나", "둘", "셋"}) {
            // The check runs before each of b's three messages, so the coin count stays 10 through
            // the first two.
            assertEquals("10", read(FirebaseDatabase.getInstance("u").getReference().child(a.adId).child("gencoin")));
            type(b, text);
            b.sendMethod(null);
            run(1);
        }
        // After the third message one GEN coin is spent: 10 goes to 9.
        assertEquals("이성을 선택한 사람과 연결되어 GEN 코인이 1개 소모되었습니다. 현재 보유 GEN 코인9개", ShadowToast.getTextOfLatestToast());
        assertEquals("9", read(FirebaseDatabase.getInstance("u").getReference().child(a.adId).child("gencoin")));
    }

    /** The store reports a purchase of the product; the server checks the uploaded purchase and grants it. */
    private static void buy(MainActivity activity, String product) {
        ((d.a.a.a.d_2) activity.billingClient.billingClient).a_4 = 2;
        // The broadcast carries one acknowledged purchase of the given product.
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST",
                new ArrayList<>(List.of("{\"orderId\":\"GPA.1\",\"productId\":\"" + product + "\",\"purchaseToken\":\"t1\",\"purchaseState\":0,\"acknowledged\":true}"))));
        AppDriver.idle(1);
        // The app has uploaded the purchase under the user's adId.
        assertNotNull(read(FirebaseDatabase.getInstance("u").getReference().child(activity.adId).child("purchases")));
        // The test writes the grant itself; the idle lets the app react to it.
        FirebaseDatabase.getInstance("u").getReference().child(activity.adId).child("purchasegrant").setValue(product);
        AppDriver.idle(1);
    }

    /** Two new users, "alpha" (m) and "beta" (w), each taps connect; the room pairs them. */
    private static MainActivity[] pair() {
        MainActivity a = user("01011112222", "m", "alpha");
        connect(a);
        // A new install comes before the second user so it gets its own device id and adId.
        AppDriver.newInstall();
        MainActivity b = user("01033334444", "w", "beta");
        connect(b);
        // Four seconds lets the room match the two and both sides show the connect row.
        run(4);
        return new MainActivity[] {a, b};
    }

    private static MainActivity user(String phone, String gender, String nick) {
        MainActivity activity = AppDriver.newUser(phone, gender);
        nick(activity, nick);
        return activity;
    }

    /** The first connect of a user without a nickname opens the profile dialog: the nickname and age are set there. */
    private static void nick(MainActivity activity, String nick) {
        // A user with no nickname gets the profile dialog on connect; the age is always 25.
        activity.refreshMethod(null);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.setprofiledialog_nick).getRootView();
        ((EditText) dialog.findViewById(R.id.setprofiledialog_nick)).setText(nick);
        ((EditText) dialog.findViewById(R.id.setprofiledialog_age)).setText("25");
        dialog.findViewById(R.id.setprofiledialog_confirm).performClick();
        AppDriver.idle(2);
    }

    private static void connect(MainActivity activity) {
        tap(activity);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps connect after the 2-second wait; a macro box that comes up is solved (smallest code first) and connect tapped again. */
    private static void tap(MainActivity activity) {
        // 2100 ms clears the two-second rule between connect taps; without it the tap only gives a
        // toast.
        sleep(2100);
        activity.refreshMethod(null);
        if (activity.macBox.getVisibility() == View.VISIBLE) {
            List<TextView> cells = new ArrayList<>();
            // Cells are the macro box's non-empty text views, clicked from smallest to largest
            // number: "7", "3", "5" are clicked as 3, 5, 7.
            collect(activity.macBox, cells);
            // parseInt throws on a cell whose text is not a number.
            cells.sort((x, y) -> Integer.parseInt("" + x.getText()) - Integer.parseInt("" + y.getText()));
            for (TextView cell : cells) {
                cell.performClick();
            }
            // Solving the box does not connect, so connect is tapped again, after another wait.
            tap(activity);
        }
    }

    private static void collect(View view, List<TextView> cells) {
        // A text view with text is taken as a cell and not searched further; empty ones are
        // skipped; groups are walked depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            cells.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    private static void type(MainActivity activity, String text) {
        activity.messageInput.setText(text);
    }

    private static void menu(MainActivity activity, int id) {
        // The item goes straight to onOptionsItemSelected, with no menu inflated.
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(id));
    }

    /** Lets real time pass, the services the app started run and the main looper work. */
    private static void run(int seconds) {
        // Four 250 ms rounds per second: run(4) is 16 rounds, about four seconds of real time and
        // looper work.
        for (int i = 0; i < seconds * 4; i++) {
            Intent started;
            // The started-service queue is emptied each round: RenewalTimeservice is created and
            // started, watcher intents are only kept in WATCHING, and any other service is
            // dropped.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (started.getComponent().getClassName().endsWith("RenewalTimeservice")) {
                    Robolectric.buildService(RenewalTimeservice.class, started).create().startCommand(0, 1);
                } else if (started.getComponent().getClassName().endsWith("Watching_Remove_LastApps")) {
                    WATCHING.add(started);
                }
            }
            sleep(250);
            AppDriver.idle(1);
        }
    }

    private static String last(MainActivity activity) {
        ChatForm row = activity.messages.get(activity.messages.size() - 1);
        // Rows with an empty or "read" announcement are messages, so their text is returned; other
        // rows return the announcement itself.
        return row.getAnnouncement().isEmpty() || row.getAnnouncement().equals("read") ? row.getTextme() : row.getAnnouncement();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so it is not lost.
            Thread.currentThread().interrupt();
        }
    }

    /** The value at ref once the looper has run a second of pending work. */
    private static Object read(DatabaseReference ref) {
        // Declared in this class, this read takes precedence over the static import, so every read
        // here first gives the looper a second.
        AppDriver.idle(1);
        return AppDriver.read(ref);
    }
}

/*
 * Drives two Friend_chat_Activity instances against the same room so that each user's actions can
 * be checked on the other side and in the databases. open builds an activity for a given slot and
 * idles the main looper so database callbacks arrive, and send types text and calls sendMethod as
 * the send button would. The tests then compare three things: the activity's messages list, its
 * slot-keyed preferences, and the raw nodes read through AppDriver.read. Those nodes are the room
 * on instance f1 and each user's push_alarm and friends records on instance u. Delayed work such
 * as the repeat push only runs when a test idles the looper for 30 seconds.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.chat.ChatForm;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Friend chat between two users in one process: A in slot 1, B in slot 2, room "gate-ab" of database f1. */
@RunWith(RobolectricTestRunner.class)
public class FriendChatTest {
    /**
     * A writes one message and leaves, so B meets it in the room. Once B has shown it, the room
     * keeps no plain message, and the next opening rebuilds B's list from preferences instead.
     */
    @Test
    public void openingShowsTheRoomsUnreadMessagesAndLaterTheHistoryKeptInPrefs() {
        Friend_chat_Activity a = open("dev-a", "adid-a", "adid-b", 1);
        send(a, "안녕");
        a.gobackmain(null);

        Friend_chat_Activity b = open("dev-b", "adid-b", "adid-a", 2);
        // The first opening shows two rows with empty text ahead of the waiting message.
        assertEquals(List.of("", "", "안녕"), texts(b));
        // The entry announcement is row 1 and ends with the "nickname" extra passed by open, which
        // is "친구" here.
        assertTrue(b.messages.get(1).getAnnouncement().endsWith("친구님과의 대화에 입장하였습니다."));
        // B reading the message leaves no plain record in the room, so textsInRoom finds nothing.
        assertEquals(List.of(), textsInRoom());
        b.gobackmain(null);

        b = open("dev-b", "adid-b", "adid-a", 2);
        // The rebuilt history has a different order: the message sits at index 1 between two
        // empty-text rows, and it still carries the sender's device id.
        assertEquals(List.of("", "안녕", ""), texts(b));
        assertEquals("dev-a", b.messages.get(1).getDevIDcounter());
    }

    /**
     * The first text pushes the partner at once, and a second text within 30 seconds adds no push.
     * After 30 seconds with no reply, one more push arrives.
     */
    @Test
    public void sendingTextPushesThePartnerAndAgainAfter30sWithoutReply() {
        Friend_chat_Activity a = open("dev-a", "adid-a", "adid-b", 1);
        Friend_chat_Activity b = open("dev-b", "adid-b", "adid-a", 2);
        send(a, "안녕");
        assertEquals("안녕", last(b).getTextme());
        // A is in slot 1, so its history is kept under "textme1" as a JSON array of the texts
        // sent.
        assertEquals("[\"안녕\"]", a.preferences.getString("textme1", null));
        // Each push is an entry under adid-b's push_alarm node whose value is the room name.
        assertEquals(List.of("gate-ab"), pushes("adid-b"));
        send(a, "잘 지내?");
        assertEquals(List.of("gate-ab"), pushes("adid-b"));
        // The repeat push is delayed work on the main looper, so only advancing the clock by 30
        // seconds makes it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(List.of("gate-ab", "gate-ab"), pushes("adid-b"));
    }

    @Test
    public void sendingRefusesEmptyAndOverlongTextAndAReplyCancelsTheSecondPush() {
        Friend_chat_Activity a = open("dev-a", "adid-a", "adid-b", 1);
        Friend_chat_Activity b = open("dev-b", "adid-b", "adid-a", 2);
        send(a, "");
        assertEquals("내용을 입력하세요!", ShadowToast.getTextOfLatestToast());
        // 101 characters is one past the 100-character limit.
        send(a, "가".repeat(101));
        assertEquals("100자 이내로 입력해주세요.", ShadowToast.getTextOfLatestToast());
        // Neither refused input reached the room.
        assertEquals(List.of(), textsInRoom());

        send(a, "안녕");
        // B's reply arrives before the 30 seconds are up, so the repeat push is cancelled and
        // adid-b keeps a single push.
        send(b, "응");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("응", last(a).getTextme());
        assertEquals(List.of("gate-ab"), pushes("adid-b"));
    }

    /**
     * Both sides open with an empty "otheradid" extra and learn each other's adid from the room.
     */
    @Test
    public void partnersLearnEachOthersIdentityAndSeeTyping() {
        Friend_chat_Activity a = open("dev-a", "adid-a", "", 1);
        Friend_chat_Activity b = open("dev-b", "adid-b", "", 2);
        assertEquals("adid-b", a.adidOfCounter);
        assertEquals("adid-a", b.adidOfCounter);
        // A writes its own adid into B's slot-2 friend record on instance u.
        assertEquals("adid-a", read(FirebaseDatabase.getInstance("u").getReference().child("adid-b").child("friends").child("friend2").child("otheradid")));
        // Both activities run in one process, so A's preferences also hold the slot-2 entry
        // "adidfr2" with A's adid, which is B's side of the exchange.
        assertEquals("adid-a", a.preferences.getString("adidfr2", null));

        // Typing a text that starts with "010" raises a warning toast and shows the typing
        // indicator on B's screen.
        a.textingEdit.setText("010");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("혹시 전화번호 입력 하시나요?\n개인정보 유출에 주의하세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, b.checkistexting.getVisibility());
        // Clearing the field hides B's indicator again.
        a.textingEdit.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, b.checkistexting.getVisibility());
        // Typing alone puts no message in the room.
        assertEquals(List.of(), textsInRoom());
    }

    @Test
    public void menuReportsTheChatAndClearsIt_backLeavesTheRoom() {
        Friend_chat_Activity a = open("dev-a", "adid-a", "adid-b", 1);
        Friend_chat_Activity b = open("dev-b", "adid-b", "adid-a", 2);
        send(b, "안녕");

        // The report menu item starts ReportingIssue with the partner's adid, the chat rendered as
        // "상대방:<text> -<time>" lines, and a row count, which is 4 here.
        shadowOf(a).clickMenuItem(R.id.asknsingo);
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportingIssue.class.getName(), report.getComponent().getClassName());
        assertEquals("adid-b", report.getStringExtra("counterip"));
        assertEquals("상대방:안녕 -" + last(a).getTime(), report.getStringExtra("data2"));
        assertEquals(4, report.getIntExtra("datasize", 0));

        // The delete item asks for confirmation. Its positive button empties the list and removes
        // the slot-1 history key.
        shadowOf(a).clickMenuItem(R.id.del_con);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, a.messages.size());
        assertNull(a.preferences.getString("textme1", null));
        send(a, "다시");
        // A message sent after clearing starts a fresh history that holds only that text.
        assertEquals("[\"다시\"]", a.preferences.getString("textme1", null));

        b.textingEdit.setText("가");
        // Leaving through back finishes A. B's typing indicator ends up hidden, and since no one
        // reads B's next message, it stays waiting in the room.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(View.GONE, b.checkistexting.getVisibility());
        send(b, "거기 있어?");
        assertEquals(List.of("거기 있어?"), textsInRoom());
    }

    /**
     * A photo record whose file is missing from storage shows a load-failure toast and hides the
     * download progress bar. Tapping that row afterwards only reports that it is still loading.
     */
    @Test
    public void aPhotoMissingFromStorageFailsToLoadAndItsRowKeepsLoading() {
        Friend_chat_Activity b = open("dev-b", "adid-b", "adid-a", 2);
        // A's photo record as its upload writes it, with no file left in storage
        FirebaseDatabase.getInstance("f1").getReference().child("gate-ab").push().setValue(new ChatForm("0dev-a", "/a.jpg", "12:00", "dev-a", "1700", "official"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("로딩 실패", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, b.progressBarDownPic.getVisibility());

        // The photo is the newest row, so its index is size minus one and it is passed as both
        // position and id.
        int row = b.messages.size() - 1;
        b.listView.performItemClick(null, row, row);
        assertEquals("로딩 중...", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the intent the chat screen expects: room "gate-ab", a "frienddb" flag of "true", the
     * slot number, and "ip" derived as "ip-" plus the adid. setup runs the activity through
     * create, start and resume, and the idle then delivers the database listeners' first
     * callbacks.
     */
    static Friend_chat_Activity open(String deviceId, String myAdid, String otherAdid, int slot) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Friend_chat_Activity.class)
                .putExtra("friendgate", "gate-ab").putExtra("frienddb", "true").putExtra("friendnum", slot)
                .putExtra("deviceid", deviceId).putExtra("nickname", "친구").putExtra("ip", "ip-" + myAdid)
                .putExtra("myip", myAdid).putExtra("otheradid", otherAdid);
        Friend_chat_Activity activity = Robolectric.buildActivity(Friend_chat_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Idling after sendMethod lets the database writes reach the listeners of every open activity,
     * so the caller can assert on both sides at once.
     */
    static void send(Friend_chat_Activity activity, String text) {
        activity.textingEdit.setText(text);
        activity.sendMethod(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws when the list is empty, so callers use it only after rows are known to exist.
     */
    static ChatForm last(Friend_chat_Activity activity) {
        return activity.messages.get(activity.messages.size() - 1);
    }

    static List<String> texts(Friend_chat_Activity activity) {
        List<String> texts = new ArrayList<>();
        activity.messages.forEach(row -> texts.add(row.getTextme()));
        return texts;
    }

    /** The decrypted texts of the plain messages still waiting in the room. */
    static List<String> textsInRoom() {
        // Reads the whole room node, which is null when the room is empty or was never written,
        // and in that case the result is an empty list.
        List<String> texts = new ArrayList<>();
        Object room = read(FirebaseDatabase.getInstance("f1").getReference().child("gate-ab"));
        if (room != null) {
            for (Object record : ((Map<?, ?>) room).values()) {
                // Records with an empty announcement are plain messages; entry notices and other
                // announcements are skipped.
                if ("".equals(((Map<?, ?>) record).get("announcement"))) {
                    // Room texts are stored encrypted, so each one is decrypted with the app's
                    // AesCipher before it is compared.
                    texts.add(new app.chat.AesCipher("AES_KEY_16_BYTES").decrypt("" + ((Map<?, ?>) record).get("textme")));
                }
            }
        }
        return texts;
    }

    /**
     * Returns the push_alarm values of that user, or an empty list when the node is absent; the
     * order is the map's.
     */
    static List<Object> pushes(String adid) {
        Object node = read(FirebaseDatabase.getInstance("u").getReference().child(adid).child("push_alarm"));
        return node == null ? List.of() : new ArrayList<>(((Map<?, ?>) node).values());
    }
}

/*
 * Checks MainActivity's seven friend slots, which are filled from friend records under the user's
 * friends node on instance u. restore writes such a record and idles, so that MainActivity's
 * listener copies it into the slot label and into preferences keyed by slot number. A partner's
 * messages are produced by opening a Friend_chat_Activity for B in slot 2 on the same room, and
 * they should raise MainActivity's message alert. Renaming and deleting a slot work on the checked
 * slot's checkbox, and deleting also starts a chat activity with "isdelete" set to clear that
 * slot's chat preferences.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 7 friend slots of MainActivity; the friend B plays its side in a Friend_chat_Activity (slot 2). */
@RunWith(RobolectricTestRunner.class)
public class FriendSlotsTest {
    @Test
    public void friendsKeptOnTheServerFillTheSlotsAfterAReinstall() {
        MainActivity a = AppDriver.newUser("01011112222", "m");
        restore(a, 1, "철수");
        restore(a, 3, "영희");
        assertEquals("철수", a.friend1Label.getText().toString());
        assertEquals("영희", a.friend3Label.getText().toString());
        // An empty slot shows the literal text "null".
        assertEquals("null", a.friend2Label.getText().toString());
        assertEquals("gate-ab", a.prefs.getString("friend1gate", null));
        assertEquals("true", a.prefs.getString("friend1db", null));
        assertEquals("adid-b", a.prefs.getString("friend1otheradid", null));
    }

    @Test
    public void theFriendListAndTheTabsSwitchScreens() {
        MainActivity a = AppDriver.newUser("01011112222", "m");
        restore(a, 1, "철수");
        a.show_friends_list(null);
        assertEquals(View.VISIBLE, a.friendsListLayout.getVisibility());
        assertEquals(View.GONE, a.drawerLayout.getVisibility());
        assertEquals("친구대화방", a.friendListNavi1.getText().toString());
        shadowOf(a).clickMenuItem(R.id.friends_list);
        assertEquals(View.GONE, a.friendsListLayout.getVisibility());
        assertEquals(View.VISIBLE, a.drawerLayout.getVisibility());
        shadowOf(a).clickMenuItem(R.id.friends_list);
        assertEquals(View.VISIBLE, a.friendsListLayout.getVisibility());
        a.show_ranchat(null);
        assertEquals(View.GONE, a.friendsListLayout.getVisibility());
        assertEquals(View.VISIBLE, a.drawerLayout.getVisibility());
        // B sends in room gate-ab, which slot 1 holds, so the alert names slot 1's friend.
        FriendChatTest.send(FriendChatTest.open("dev-b", "adid-b", "adid-a", 2), "안녕");
        assertEquals("철수의 메세지가 도착했습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFriendsMessageAlertsItsSlotOnce() {
        MainActivity a = AppDriver.newUser("01011112222", "m");
        restore(a, 3, "영희");
        a.show_ranchat(null);
        ShadowToast.reset();
        Friend_chat_Activity b = FriendChatTest.open("dev-b", "adid-b", "adid-a", 2);
        // Opening B's chat alone writes nothing that counts as a message.
        assertNull(ShadowToast.getTextOfLatestToast());

        FriendChatTest.send(b, "안녕");
        assertEquals("영희의 메세지가 도착했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("메시지!", a.friendListNavi1.getText().toString());
        assertEquals(Color.YELLOW, a.friendListNavi2.getCurrentTextColor());
        assertEquals(View.VISIBLE, a.friendIcon3.getVisibility());
        // Vibration pattern: no delay, then 50 ms.
        assertArrayEquals(new long[]{0, 50}, shadowOf(a.getSystemService(Vibrator.class)).getPattern());

        ShadowToast.reset();
        FriendChatTest.send(b, "또 왔어");
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingASlotStartsItsChat_anEmptySlotDoesNotExist() {
        MainActivity a = AppDriver.newUser("01011112222", "m");
        restore(a, 1, "철수");
        a.friend1Label.performClick();
        Intent chat = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("gate-ab", chat.getStringExtra("friendgate"));
        assertEquals(a.adId, chat.getStringExtra("myip"));
        Friend_chat_Activity mine = Robolectric.buildActivity(Friend_chat_Activity.class, chat).setup().get();
        assertEquals("철수님과의 대화에 입장하였습니다.", FriendChatTest.last(mine).getAnnouncement().split("\n")[3]);
        mine.gobackmain(null);
        // Delivering the chat's result brings the user back to MainActivity, and a later message
        // from the partner raises the alert again.
        shadowOf(a).receiveResult(chat, Activity.RESULT_OK, null);
        FriendChatTest.send(FriendChatTest.open("dev-b", "adid-b", "adid-a", 2), "안녕");
        assertEquals("철수의 메세지가 도착했습니다.", ShadowToast.getTextOfLatestToast());

        a.friend6Label.performClick();
        // Slot 6 was never restored, so clicking it only shows a toast.
        assertEquals("존재하지 않습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renamingAFriendNeedsOneCheckedSlotAndAName() {
        MainActivity a = AppDriver.newUser("01011112222", "m");
        restore(a, 1, "철수");
        restore(a, 2, "영희");
        a.friend1CheckBox.setChecked(true);
        a.changeFriendNameEdit.setText("철수형");
        a.change_friendname(null);
        assertEquals("철수형", a.friend1Label.getText().toString());
        assertEquals("철수형", a.prefs.getString("friend1", null));
        assertEquals("철수형", read(friends(a).child("friend1").child("nick")));

        // Every refused case shows the same toast, whatever the reason.
        String refused = "하나만 선택후 실행해주세요. 공백은 안됩니다. null로 변경할 수 없습니다.";
        a.friend1CheckBox.setChecked(true);
        a.friend2CheckBox.setChecked(true);
        rename(a, "둘다", refused);
        a.friend2CheckBox.setChecked(false);
        rename(a, "", refused);
        rename(a, "null", refused);
        a.friend1CheckBox.setChecked(false);
        a.friend4CheckBox.setChecked(true);
        // Slot 4 is empty, so even a valid name is refused there.
        rename(a, "빈자리", refused);
        assertEquals("철수형", a.friend1Label.getText().toString());
        assertEquals("영희", a.friend2Label.getText().toString());
        assertEquals("null", a.friend4Label.getText().toString());
    }

    @Test
    public void deletingAFriendTellsThePartnerAndFreesTheSlot() {
        MainActivity a = AppDriver.newUser("01011112222", "m");
        restore(a, 1, "철수");
        a.friend1Label.performClick();
        Intent chat = shadowOf(a).getNextStartedActivityForResult().intent;
        Friend_chat_Activity mine = Robolectric.buildActivity(Friend_chat_Activity.class, chat).setup().get();
        // A message sent from A's own chat leaves a "textme1" history, which the cleanup later has
        // to remove.
        FriendChatTest.send(mine, "잘 있어");
        mine.gobackmain(null);
        Friend_chat_Activity b = FriendChatTest.open("dev-b", "adid-b", "adid-a", 2);
        // Gives B a slot-2 record on the server so the test can check that the deletion removes it
        // too.
        FirebaseDatabase.getInstance("u").getReference().child("adid-b").child("friends").child("friend2").setValue(Map.of("nick", "민수", "gate", "gate-ab", "db", "true"));

        a.friend1CheckBox.setChecked(true);
        a.delete_friend(null);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("null", a.friend1Label.getText().toString());
        assertEquals("null", a.prefs.getString("friend1", null));
        assertNull(a.prefs.getString("friend1gate", null));
        assertNull(read(friends(a).child("friend1")));
        // Deleting starts a chat activity flagged "isdelete". Only running that activity clears
        // the slot's chat preferences.
        Intent cleanup = shadowOf(a).getNextStartedActivity();
        assertTrue(cleanup.getBooleanExtra("isdelete", false));
        Robolectric.buildActivity(Friend_chat_Activity.class, cleanup).setup();
        assertNull(a.prefs.getString("textme1", null));
        assertNull(a.prefs.getString("adidfr1", null));

        // The partner's chat gets a deletion announcement, and its own friend record disappears.
        assertEquals("상대방이 대화방을 삭제하였습니다.", FriendChatTest.last(b).getAnnouncement());
        assertNull(read(FirebaseDatabase.getInstance("u").getReference().child("adid-b").child("friends").child("friend2")));
        FriendChatTest.send(b, "왜?");
        assertEquals("상대방이 대화를 삭제하여 보낼 수 없습니다.", ShadowToast.getTextOfLatestToast());
        b.gobackmain(null);
        b = FriendChatTest.open("dev-b", "adid-b", "adid-a", 2);
        FriendChatTest.send(b, "왜?");
        assertEquals("상대방이 대화를 삭제하여 보낼 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    /** The friend record the app keeps on the server for slot n (as the friend flow saves it); the app restores it. */
    static void restore(MainActivity a, int slot, String nick) {
        // Writes the same room, db flag and partner adid for every slot, so any restored slot
        // matches B's chat in room gate-ab.
        friends(a).child("friend" + slot).setValue(Map.of("nick", nick, "gate", "gate-ab", "db", "true", "otheradid", "adid-b"));
        // One idle round lets MainActivity's friends listener fill the label and the preferences.
        AppDriver.idle(1);
    }

    static void rename(MainActivity a, String name, String toast) {
        // Uses whatever checkbox state the caller set before.
        a.changeFriendNameEdit.setText(name);
        a.change_friendname(null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static DatabaseReference friends(MainActivity a) {
        return FirebaseDatabase.getInstance("u").getReference().child(a.adId).child("friends");
    }
}

/*
 * Follows one incoming friend request on MainActivity from the server record to a stored friend
 * slot. Requests are written directly under the user's newfriend_request node, and deleting one on
 * the server is checked to update the requests tab count. Accepting works through the tab's row
 * menu and a friend-name input. Afterwards the test checks the slot-1 preferences, the acceptance
 * record written to the requester, and the removal of the request.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import app.chat.NewFriendRequest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
    /**
     * Two requests arrive and one is withdrawn, so the tab label shows a count of 1. Accepting the
     * remaining one and naming the friend fills slot 1.
     */
    @Test
    public void acceptedRequestBecomesAFriendAndTheRequesterIsTold() {
        MainActivity me = AppDriver.newUser("01012345678", "w");
        // another user asks from the profile board, as FriendOptionsChoiceListener writes it
        me.database.child(me.adId).child("newfriend_request").child("adid-b")
                .setValue(new NewFriendRequest("adid-b", "m", 30, "안녕하세요", "profiles/adid-b/myprofile.jpg", 1000L, "ip-b"));
        me.database.child(me.adId).child("newfriend_request").child("adid-c")
                .setValue(new NewFriendRequest("adid-c", "m", 31, "반가워요", "profiles/adid-c/myprofile.jpg", 1001L, "ip-c"));
        AppDriver.idle(2);
        // a request deleted on the server leaves the tab and its count
        me.database.child(me.adId).child("newfriend_request").child("adid-c").setValue(null);
        AppDriver.idle(1);
        assertEquals(1, me.requestProfiles.size());
        assertEquals("요청1", me.requestNavi2.getText().toString());

        // requests tab: the row's "수락/거절" menu, "수락", then the friend's name
        me.show_navi_request(null);
        AppDriver.idle(1);
        // Menu item 0 of the first row is the accept choice, and it opens the name input.
        NewFriendBoardTest.rowMenu(me.requestRecycler, 0, 0);
        assertEquals(View.VISIBLE, me.editFriendNameLayout.getVisibility());
        me.friendNameInput.setText("비");
        me.add_nickname(null);
        AppDriver.idle(2);

        // The room name joins the two adids, greater string first. For example, with adId "x9",
        // "x9" compares greater than "adid-b", so the room is "x9adid-b".
        String gate = me.adId.compareTo("adid-b") > 0 ? me.adId + "adid-b" : "adid-b" + me.adId;
        assertEquals("비", me.prefs.getString("friend1", null));
        assertEquals(gate, me.prefs.getString("friend1gate", null));
        // The acceptance record uses ChatForm fields for other data: time holds the room name,
        // textme holds the db flag also saved as friend1db, and announcement marks the acceptance.
        Map<?, ?> accepted = (Map<?, ?>) read(me.database.child("adid-b").child("request_accepted").child(me.adId));
        assertEquals(gate, accepted.get("time"));
        assertEquals(me.prefs.getString("friend1db", null), accepted.get("textme"));
        assertEquals("친구요청수락", accepted.get("announcement"));
        assertNull(read(me.database.child(me.adId).child("newfriend_request").child("adid-b")));
    }
}

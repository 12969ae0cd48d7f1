/*
 * Checks that a friend request sent from a profile board row lands under the board profile owner's
 * node with the sender's details. The test writes one profile into the profile database, opens and
 * refreshes the board so the row shows, then answers the row's request dialog and reads back the
 * request.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileBoardTest {
    @Test
    public void friendRequestFromABoardRowReachesItsOwner() {
        // nickname and age through the menu, as the board needs an age
        MainActivity me = NewFriendBoardTest.user("01012345678", "w", "나나", "25");

        // a man's profile is on the board; she opens it and refreshes the list
        Map<String, Object> profile = new HashMap<>();
        profile.put("adid", "adid-b");
        profile.put("gender", "m");
        profile.put("age", "30");
        profile.put("intro", "반가워요");
        profile.put("photopath", "profiles/adid-b/myprofile.jpg");
        profile.put("time", "1000");
        profile.put("ip", "ip-b");
        // The profile goes under profiles/m/key-b, so it is filed by gender under its own key; its
        // adid "adid-b" is what the request path uses below.
        me.profileDb.child("profiles").child("m").child("key-b").setValue(profile);
        // Opening the board and then refreshing it loads the stored profile into the recycler; the
        // idle lets that load finish before row 0 is used.
        me.show_newfriends_list(null);
        me.newfriend_refresh(null);
        AppDriver.idle(2);

        // the row's menu, "친구요청", a greeting, "전송"
        NewFriendBoardTest.rowMenu(me.newFriendBoardRecycler, 0, 0);
        NewFriendBoardTest.firstEdit(AppDriver.dialog()).setText("안녕하세요");
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        AppDriver.idle(2);

        // The request is stored under the profile owner's adid, in newfriend_request, keyed by the
        // sender's own adId, so a second request from the same sender lands on the same node.
        Map<?, ?> request = (Map<?, ?>) read(me.database.child("adid-b").child("newfriend_request").child(me.adId));
        assertEquals(me.adId, request.get("adid"));
        assertEquals("w", request.get("gender"));
        assertEquals("안녕하세요", request.get("intro"));
        // The photo path is built from the sender's adId, not from the board profile's photopath.
        assertEquals("profiles/" + me.adId + "/myprofile.jpg", request.get("photopath"));
        assertEquals("친구요청 완료", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks that removing the task of the Watching_Remove_LastApps service writes exactly one
 * announcement child under the partner's room in database "2" and then deletes it, and that this
 * device's checker entries under ChatRoom1873 are gone. The in-process database posts listener
 * callbacks to the main looper, so the test idles the looper before it asserts.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchingRemoveLastAppsTest {
    @Test
    public void removingTheTaskTellsThePartnerAndClearsTheCheckers() {
        // this device is matched in room index 1 (room database "2"), in the partner's room node
        DatabaseReference partnerRoom = FirebaseDatabase.getInstance("2").getReference().child("ChatRoom1873").child("room-of-partner");
        DatabaseReference checkers = FirebaseDatabase.getInstance().getReference().child("ChatRoom1873");
        // This device's id goes into both checker lists so that the final null check on all of
        // ChatRoom1873 can pass only if both entries were removed.
        checkers.child("checker").child("device-me").setValue("m");
        checkers.child("checker_b").child("device-me").setValue("m");
        List<String> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        // The listener is registered while the room is still empty, so added and removed record
        // only what the service writes and deletes.
        partnerRoom.addChildEventListener(new ChildEventListener() {
            // The empty-string prefix turns a missing announcement into the text "null" instead of
            // a null entry.
            public void onChildAdded(DataSnapshot s, String p) { added.add("" + s.child("announcement").getValue()); }
            public void onChildChanged(DataSnapshot s, String p) { }
            public void onChildRemoved(DataSnapshot s) { removed.add("" + s.child("announcement").getValue()); }
            public void onChildMoved(DataSnapshot s, String p) { }
            public void onCancelled(DatabaseError e) { }
        });

        Intent start = new Intent().putExtra("RN", 1).putExtra("setchatroom", "ChatRoom1873")
                .putExtra("deviceid", "device-me").putExtra("roomname", "room-of-partner").putExtra("myadid", "adid-me");
        Watching_Remove_LastApps service = Robolectric.buildService(Watching_Remove_LastApps.class, start)
                .create().startCommand(0, 1).get();
        service.onTaskRemoved(null);
        // Without idling, the posted child callbacks would not have run, and both lists would
        // still be empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("상대방이 종료하였습니다."), added);
        // Because removed equals added, the one announcement that was written was also deleted.
        assertEquals(added, removed);
        assertNull(read(partnerRoom));
        assertNull(read(checkers));
    }
}

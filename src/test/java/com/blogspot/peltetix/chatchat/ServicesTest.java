/*
 * Robolectric tests for the app's background services: the service that writes renewal entries
 * into a room, the watcher a chat starts for when its task is removed, and the push messaging
 * service. Each test builds a service or activity through Robolectric, lets background work run by
 * sleeping or idling the main looper, then reads database state back through AppDriver.read. The
 * FirebaseDatabase instances named by strings ("1" to "5", "u" and the default) are checked
 * separately, so a write landing in the wrong instance fails a test.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The room keep-alive, the task-removed watcher as the app starts it, and the push service (map/jobs.md H1-H3). */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    @Test
    public void keepAliveWritesThreeRenewalsIntoTheRoom_noRoomNumberWritesNone() throws Exception {
        // Room number 2, room name and device id go in as extras, and the entries are expected
        // under ChatRoom1873/room-of-partner in instance "3".
        Intent start = new Intent().putExtra("RN", 2).putExtra("setchatroom", "ChatRoom1873").putExtra("deviceid", "room-of-partner");
        ServiceController<RenewalTimeservice> service = Robolectric.buildService(RenewalTimeservice.class, start).create().startCommand(0, 1);
        // A second service is started with an empty intent and no "RN" extra; the size check of
        // exactly three entries and the null checks on the other instances show it writes nothing.
        Robolectric.buildService(RenewalTimeservice.class, new Intent()).create().startCommand(0, 1);
        // The test waits in real time rather than idling the looper, so it relies on the writes
        // finishing within two seconds.
        Thread.sleep(2000);
        Map<?, ?> room = (Map<?, ?>) read(FirebaseDatabase.getInstance("3").getReference().child("ChatRoom1873").child("room-of-partner"));
        List<Object> kinds = new ArrayList<>();
        // Each child is one pushed entry map, and only its "announcement" field is collected, so
        // the list holds one value per entry.
        for (Object entry : room.values()) {
            kinds.add(((Map<?, ?>) entry).get("announcement"));
        }
        assertEquals(List.of("nothing but renewal time", "nothing but renewal time", "nothing but renewal time"), kinds);
        // started again once those are written, it writes three more
        service.startCommand(0, 2);
        Thread.sleep(2000);
        assertEquals(6, ((Map<?, ?>) read(FirebaseDatabase.getInstance("3").getReference().child("ChatRoom1873").child("room-of-partner"))).size());
        for (String db : new String[]{"1", "2", "4", "5"}) {
            assertNull(read(FirebaseDatabase.getInstance(db).getReference()));
        }
    }

    @Test
    public void aConnectedChatStartsTheWatcherWithItsRoom() {
        MainActivity a = AppDriver.newUser("01030000001", "m");
        // Drains every service started while the user was being set up, so the next started
        // service read below is the one the pairing step starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        // the pairing step posts ConnectionStartTask, which announces the match and starts the watcher
        MainActivity.sendPublicIpQuery(a);
        AppDriver.idle(2);
        Intent watcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Watching_Remove_LastApps.class.getName(), watcher.getComponent().getClassName());
        // Each extra mirrors an activity field; note that "roomname" carries chatRoomKey while
        // "setchatroom" carries roomName.
        assertEquals(a.roomIndex, watcher.getIntExtra("RN", -1));
        assertEquals(a.roomName, watcher.getStringExtra("setchatroom"));
        assertEquals(a.deviceId, watcher.getStringExtra("deviceid"));
        assertEquals(a.adId, watcher.getStringExtra("myadid"));
        assertEquals(a.chatRoomKey, watcher.getStringExtra("roomname"));
    }

    @Test
    public void aFriendChatsWatcherOnlyClearsItsCheckers() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Friend_chat_Activity.class)
                .putExtra("friendgate", "gate-ab").putExtra("frienddb", "true").putExtra("friendnum", 0)
                .putExtra("deviceid", "dev-a").putExtra("nickname", "친구").putExtra("ip", "ip-a")
                .putExtra("myip", "adid-a").putExtra("otheradid", "adid-b");
        Robolectric.buildActivity(Friend_chat_Activity.class, open).setup();
        // The first service the friend chat starts is taken as its watcher, and its "setchatroom"
        // extra names the node whose checker entry is seeded for dev-a.
        Intent watcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        DatabaseReference checker = FirebaseDatabase.getInstance().getReference().child(watcher.getStringExtra("setchatroom")).child("checker").child("dev-a");
        checker.setValue("m");
        // The watcher is created and started with the activity's own intent, then onTaskRemoved is
        // called with null as if the task had been swiped away.
        Robolectric.buildService(Watching_Remove_LastApps.class, watcher).create().startCommand(0, 1).get().onTaskRemoved(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the seeded checker entry is expected to go, with nothing written to instance "1".
        assertNull(read(checker));
        assertNull(read(FirebaseDatabase.getInstance("1").getReference()));
    }

    @Test
    public void pushesGoToAlarmServiceAndTheOpenAppConsumesItsPushEntries() {
        // Resolving the messaging event action inside the app package confirms that the manifest
        // routes pushes to Alarm_Service.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0);
        assertEquals(Alarm_Service.class.getName(), service.serviceInfo.name);

        MainActivity a = AppDriver.newUser("01030000002", "w");
        // a friend's chat leaves a push entry for this user
        DatabaseReference pushes = FirebaseDatabase.getInstance("u").getReference().child(a.adId).child("push_alarm");
        pushes.push().setValue("gate-ab");
        AppDriver.idle(1);
        // The entry the open app consumes is removed, so the whole push_alarm node reads back as
        // null.
        assertNull(read(pushes));
    }
}

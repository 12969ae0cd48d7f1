package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import d.d.c.n.e_2;
import d.d.c.n.h_2;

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
        Intent start = new Intent().putExtra("RN", 2).putExtra("setchatroom", "ChatRoom1873").putExtra("deviceid", "room-of-partner");
        ServiceController<RenewalTimeservice> service = Robolectric.buildService(RenewalTimeservice.class, start).create().startCommand(0, 1);
        Robolectric.buildService(RenewalTimeservice.class, new Intent()).create().startCommand(0, 1);
        Thread.sleep(2000);
        Map<?, ?> room = (Map<?, ?>) read(h_2.c("3").d().i("ChatRoom1873").i("room-of-partner"));
        List<Object> kinds = new ArrayList<>();
        for (Object entry : room.values()) {
            kinds.add(((Map<?, ?>) entry).get("announcement"));
        }
        assertEquals(List.of("nothing but renewal time", "nothing but renewal time", "nothing but renewal time"), kinds);
        // started again once those are written, it writes three more
        service.startCommand(0, 2);
        Thread.sleep(2000);
        assertEquals(6, ((Map<?, ?>) read(h_2.c("3").d().i("ChatRoom1873").i("room-of-partner"))).size());
        for (String db : new String[]{"1", "2", "4", "5"}) {
            assertNull(read(h_2.c(db).d()));
        }
    }

    @Test
    public void aConnectedChatStartsTheWatcherWithItsRoom() {
        MainActivity a = AppDriver.newUser("01030000001", "m");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        // the pairing step posts ConnectionStartTask, which announces the match and starts the watcher
        MainActivity.sendPublicIpQuery(a);
        AppDriver.idle(2);
        Intent watcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Watching_Remove_LastApps.class.getName(), watcher.getComponent().getClassName());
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
        Intent watcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        e_2 checker = h_2.a().d().i(watcher.getStringExtra("setchatroom")).i("checker").i("dev-a");
        checker.l("m");
        Robolectric.buildService(Watching_Remove_LastApps.class, watcher).create().startCommand(0, 1).get().onTaskRemoved(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(read(checker));
        assertNull(read(h_2.c("1").d()));
    }

    @Test
    public void pushesGoToAlarmServiceAndTheOpenAppConsumesItsPushEntries() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0);
        assertEquals(Alarm_Service.class.getName(), service.serviceInfo.name);

        MainActivity a = AppDriver.newUser("01030000002", "w");
        // a friend's chat leaves a push entry for this user
        e_2 pushes = h_2.c("u").d().i(a.adId).i("push_alarm");
        pushes.k().l("gate-ab");
        AppDriver.idle(1);
        assertNull(read(pushes));
    }
}

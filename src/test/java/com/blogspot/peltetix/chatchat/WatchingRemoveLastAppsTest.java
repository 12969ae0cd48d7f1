package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import d.d.c.n.a;
import d.d.c.n.b_2;
import d.d.c.n.c_2;
import d.d.c.n.e_2;
import d.d.c.n.h_2;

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
        e_2 partnerRoom = h_2.c("2").d().i("ChatRoom1873").i("room-of-partner");
        e_2 checkers = h_2.a().d().i("ChatRoom1873");
        checkers.i("checker").i("device-me").l("m");
        checkers.i("checker_b").i("device-me").l("m");
        List<String> added = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        partnerRoom.a(new a() {
            public void c(b_2 s, String p) { added.add("" + s.a("announcement").c()); }
            public void b(b_2 s, String p) { }
            public void d(b_2 s) { removed.add("" + s.a("announcement").c()); }
            public void e(b_2 s, String p) { }
            public void a(c_2 e) { }
        });

        Intent start = new Intent().putExtra("RN", 1).putExtra("setchatroom", "ChatRoom1873")
                .putExtra("deviceid", "device-me").putExtra("roomname", "room-of-partner").putExtra("myadid", "adid-me");
        Watching_Remove_LastApps service = Robolectric.buildService(Watching_Remove_LastApps.class, start)
                .create().startCommand(0, 1).get();
        service.onTaskRemoved(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("상대방이 종료하였습니다."), added);
        assertEquals(added, removed);
        assertNull(read(partnerRoom));
        assertNull(read(checkers));
    }
}

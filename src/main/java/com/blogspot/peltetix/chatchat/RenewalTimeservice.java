/*
 * Started service that, after each start, writes three placeholder chat entries to a room's node
 * in one of five Firebase database instances, chosen by the room number. onStartCommand builds the
 * references, copies the room number, chat room and device id from the intent, and launches at
 * most one worker thread. That thread reads those fields on every round. Stopping works by
 * interrupt from onDestroy or onTaskRemoved, which ends the thread at its next sleep.
 */
package com.blogspot.peltetix.chatchat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.v.b_2;

import app.chat.ChatForm;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class RenewalTimeservice extends Service {
    public FirebaseDatabase database;
    public DatabaseReference renewalRef5, renewalRef2, renewalRef3, renewalRef4, renewalRef1;
    /**
     * Room number from the "RN" extra. 6 is the default when the extra is absent, and it makes the
     * thread write nothing.
     */
    public int roomNumber;
    public String chatRoom;
    public String deviceId;
    /**
     * Worker owned by this instance. It is set to null after the interrupt so that a later start
     * creates a fresh one.
     */
    public Thread renewalThread;

    @Override
    public IBinder onBind(Intent intent) {

        // Start-only service: any attempt to bind throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        if (renewalThread != null) {
            renewalThread.interrupt();
            renewalThread = null;
        }

        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        database = FirebaseDatabase.getInstance();
        database.getReference();
        // Each reference comes from the instance that b_2.e returns for its key. The thread picks
        // one of them on every round, so all five must be set before it starts.
        renewalRef5 = FirebaseDatabase.getInstance(b_2.e("5")).getReference();
        renewalRef2 = FirebaseDatabase.getInstance(b_2.e("2")).getReference();
        renewalRef3 = FirebaseDatabase.getInstance(b_2.e("3")).getReference();
        renewalRef4 = FirebaseDatabase.getInstance(b_2.e("4")).getReference();
        renewalRef1 = FirebaseDatabase.getInstance(b_2.e("1")).getReference();

        {
            roomNumber = intent.getIntExtra("RN", 6);
            chatRoom = intent.getStringExtra("setchatroom");
            deviceId = intent.getStringExtra("deviceid");
            // Only one thread per service instance. A repeat start while it runs just updates the
            // fields the thread reads on each round.
            // A start after the thread has ended starts a new one.
            if (renewalThread == null || !renewalThread.isAlive()) {
                renewalThread = new Thread("renewaltimethread") {
                    @Override
                    public void run() {
                        /*일정 시간 있다가 시작한다.*/
                        try {
                            // Timeline: the first write lands about 1170 ms after start (1000 +
                            // 170), then about 1340 ms and 1510 ms, giving three writes in total.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // A stop during this first wait ends the thread before any write.
                            e.printStackTrace();
                            return;
                        }
                        for (int i = 0; i < 3; i++) {
                            try {
                                Thread.sleep(170);
                            } catch (InterruptedException e) {
                                return;
                            }

                            // The mapping is offset. Room 5 goes to renewalRef5; rooms 1, 2 and 3
                            // go to renewalRef2, renewalRef3 and renewalRef4; any other value
                            // except 6 (for example 4 or 0) falls through to renewalRef1. Each
                            // write pushes a new child under chatRoom/deviceId.
                            if (roomNumber != 6) {
                                if (roomNumber == 5) {
                                    renewalRef5.child(chatRoom).child(deviceId).push().setValue(new ChatForm(null, "", null, "", null,
                                            "nothing but renewal time"));
                                } else if (roomNumber == 1) {
                                    renewalRef2.child(chatRoom).child(deviceId).push().setValue(new ChatForm(null, "", null, "", null,
                                            "nothing but renewal time"));
                                } else if (roomNumber == 2) {
                                    renewalRef3.child(chatRoom).child(deviceId).push().setValue(new ChatForm(null, "", null, "", null,
                                            "nothing but renewal time"));
                                } else if (roomNumber == 3) {
                                    renewalRef4.child(chatRoom).child(deviceId).push().setValue(new ChatForm(null, "", null, "", null,
                                            "nothing but renewal time"));
                                } else {
                                    renewalRef1.child(chatRoom).child(deviceId).push().setValue(new ChatForm(null, "", null, "", null,
                                            "nothing but renewal time"));
                                }
                            }
                        }

                    }
                };
                renewalThread.start();
            }
        }

        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task stops the writer the same way onDestroy does. An interrupt that
        // arrives while the thread is writing takes effect at its next sleep.
        if (renewalThread != null) {
            renewalThread.interrupt();
            renewalThread = null;
        }
        stopSelf();
    }


}

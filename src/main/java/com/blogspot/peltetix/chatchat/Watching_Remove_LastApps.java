package com.blogspot.peltetix.chatchat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.v.b_2;

import app.chat.ChatForm;
import d.d.c.n.e_2;
import d.d.c.n.h_2;

/**
 * Keeps room details from the last start command so it can post a leave notice and clear entries
 * when the task is removed.
 */
public class Watching_Remove_LastApps extends Service {
    public h_2 database;
    public e_2 ref5;
    public e_2 ref2;
    public e_2 ref3;
    public e_2 ref4;
    public e_2 ref1;
    public e_2 rootRef;
    public String roomName;
    public int roomNumber;
    public String chatRoom;
    public String deviceId;
    public String myAdId;

    /*방 번호에 해당하는 앱 인스턴스의 참조를 고른다.*/
    public final e_2 getReference(int roomNumber) {
        // Same shifted mapping as RenewalTimeservice: 1 to 3 go to refs 2 to 4, 5 to ref 5, and
        // anything else, including 6, to ref 1.
        if (roomNumber == 5) {
            return ref5;
        } else if (roomNumber == 1) {
            return ref2;
        } else if (roomNumber == 2) {
            return ref3;
        } else if (roomNumber == 3) {
            return ref4;
        } else {
            return ref1;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        database = h_2.a();
        rootRef = database.d();
        h_2.c(b_2.e("u")).d();
        ref5 = h_2.c(b_2.e("5")).d();
        ref2 = h_2.c(b_2.e("2")).d();
        ref3 = h_2.c(b_2.e("3")).d();
        ref4 = h_2.c(b_2.e("4")).d();
        ref1 = h_2.c(b_2.e("1")).d();

        roomName = intent.getStringExtra("roomname");
        {
            roomNumber = intent.getIntExtra("RN", 6);
            chatRoom = intent.getStringExtra("setchatroom");
            deviceId = intent.getStringExtra("deviceid");
            myAdId = intent.getStringExtra("myadid");
        }
        // Not sticky, so onTaskRemoved sees only the fields set by the most recent start command.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Without a device id nothing is written.
        if (deviceId != null) {
            if (!deviceId.equals("")) {
                // Exceptions here, such as a null chatRoom or roomName, are swallowed so the
                // checker writes below still run.
                try {
                    // Friend rooms, room number 6 and an empty room name get no announcement.
                    if (!chatRoom.equals("friend")) {
                        if (roomNumber != 6) {
                            if (!roomName.equals("")) {
                                getReference(roomNumber).i(chatRoom).i(roomName).k().l(new ChatForm("", "",
                                        deviceId + "", "announcement", deviceId + "", "상대방이 종료하였습니다."));
                                getReference(roomNumber).i(chatRoom).i(roomName).l(null);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Runs for friend rooms too, and also when the block above threw.
                rootRef.i(chatRoom).i("checker").i(deviceId).l(null);
                rootRef.i(chatRoom).i("checker_b").i(deviceId).l(null);
            }
        }
        stopSelf();
    }

}

/*
 * Service that holds the current chat context so it can clean up when the user removes the app's
 * task. onStartCommand builds references to the default database and five room instances, and
 * stores room, device and ad identifiers from the intent. onTaskRemoved later uses them to notify
 * the room and delete the device's checker entries before stopping.
 */
package com.blogspot.peltetix.chatchat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import c.v.b_2;

import app.chat.ChatForm;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Watching_Remove_LastApps extends Service {
    public FirebaseDatabase database;
    public DatabaseReference ref5;
    public DatabaseReference ref2;
    public DatabaseReference ref3;
    public DatabaseReference ref4;
    public DatabaseReference ref1;
    public DatabaseReference rootRef;
    public String roomName;
    /**
     * 6 is the default when the RN extra is absent, and it skips the room notice on task removal.
     */
    public int roomNumber;
    public String chatRoom;
    public String deviceId;
    public String myAdId;

    /*방 번호에 해당하는 앱 인스턴스의 참조를 고른다.*/
    public final DatabaseReference getReference(int roomNumber) {
        // Room 5 maps to ref5, rooms 1 to 3 map to ref2 to ref4, and every other value, including
        // 4, maps to ref1.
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
        database = FirebaseDatabase.getInstance();
        rootRef = database.getReference();
        FirebaseDatabase.getInstance(b_2.e("u")).getReference();
        ref5 = FirebaseDatabase.getInstance(b_2.e("5")).getReference();
        ref2 = FirebaseDatabase.getInstance(b_2.e("2")).getReference();
        ref3 = FirebaseDatabase.getInstance(b_2.e("3")).getReference();
        ref4 = FirebaseDatabase.getInstance(b_2.e("4")).getReference();
        ref1 = FirebaseDatabase.getInstance(b_2.e("1")).getReference();

        roomName = intent.getStringExtra("roomname");
        {
            roomNumber = intent.getIntExtra("RN", 6);
            chatRoom = intent.getStringExtra("setchatroom");
            deviceId = intent.getStringExtra("deviceid");
            myAdId = intent.getStringExtra("myadid");
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface; the service works only through start commands.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (deviceId != null) {
            if (!deviceId.equals("")) {
                try {
                    // The room notice needs a chat room other than friend, a room number other
                    // than 6 and a non-empty room name. It pushes an announcement message under
                    // the room node and then sets that whole node to null, which removes the room
                    // along with the message just pushed. Exceptions here, such as from a null
                    // roomName, are swallowed so the checker cleanup below still runs.
                    if (!chatRoom.equals("friend")) {
                        if (roomNumber != 6) {
                            if (!roomName.equals("")) {
                                getReference(roomNumber).child(chatRoom).child(roomName).push().setValue(new ChatForm("", "",
                                        deviceId + "", "announcement", deviceId + "", "상대방이 종료하였습니다."));
                                getReference(roomNumber).child(chatRoom).child(roomName).setValue(null);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Removes this device's entries under both checker and checker_b of the chat room,
                // whether or not a notice was sent.
                rootRef.child(chatRoom).child("checker").child(deviceId).setValue(null);
                rootRef.child(chatRoom).child("checker_b").child(deviceId).setValue(null);
            }
        }
        stopSelf();
    }

}

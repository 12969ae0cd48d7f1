package com.blogspot.peltetix.chatchat;

import android.Manifest;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import c.b.c.g_2;
import c.b.c.j_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.chat.ChatSession;
import app.chat.FriendRequest;
import app.chat.FriendRequestAdapter;
import d.d.c.a0.h0;
import d.d.c.n.b_2;
import d.d.c.n.c_2;
import d.d.c.n.e_2;
import d.d.c.n.o;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends j_2 {

    /**
     * Every database path in this class starts from this id, so it must be set before any listener
     * is attached or any write is made.
     */
    public String adId;
    public e_2 database;
    public SharedPreferences prefs;
    public File photoFile;
    /**
     * Must stay equal to the code the permission result handler checks, or a granted result will
     * not be recognised.
     */
    public static final int CODE_PERMISSION_MESSAGE = 21;// 권한획득 요청 코드 [인스턴스화 후 해당 권한을 부여했는지 확인할 키 값]
    public boolean isBusy = false;
    public boolean hasRequest = false;

    public TextView friend1Label,friend2Label,friend3Label,friend4Label,
            friend5Label,friend6Label,friend7Label;
    public CheckBox friend1CheckBox,friend2CheckBox,friend3CheckBox,friend4CheckBox,friend5CheckBox,friend6CheckBox,friend7CheckBox;
    public EditText changeFriendNameEdit;
    public RecyclerView recyclerView;
    public int bufferSize=0;
    public String currentRoom;
    public SharedPreferences.Editor prefsEditor;
    public FirebaseAnalytics analytics;
    /**
     * Starts empty rather than null, so string operations on it are valid before any text is
     * saved.
     */
    public String savedText = "";
    public ImageView profileImage;
    public LinearLayout genderLayout;
    public String gender;
    public boolean friendAdded = false;
    public Switch notifySwitch;
    public h0 storageRef;
    public ChatSession chatSession;
    public ArrayList<FriendRequest> friendRequests;
    public FriendRequestAdapter requestAdapter;
    public Vibrator vibrator;
    public AnimationDrawable animation;


    /**
     * A rename needs exactly one of the seven boxes checked. The chosen slot must not hold the
     * text "null", which marks an empty slot, and the new name must be neither empty nor "null",
     * so an occupied slot can never be renamed back to the empty marker.
     */
    public void change_friendname(View view) {
        if (friend1CheckBox.isChecked() == true && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == false && friend1Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {//공백이 아니고 null도 아니어서 수정 가능할시!
            prefsEditor.putString("friend1", changeFriendNameEdit.getText().toString());
            friend1Label.setText(changeFriendNameEdit.getText().toString());
            friend1CheckBox.setChecked(false);//체크 해제
            // The same new name goes to the preferences, the label and the slot's nick path under
            // friends.
            database.i(adId).i("friends").i("friend1").i("nick").l(changeFriendNameEdit.getText().toString() + "");
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == true
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == false && friend2Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend2", changeFriendNameEdit.getText().toString());
            friend2Label.setText(changeFriendNameEdit.getText().toString());
            database.i(adId).i("friends").i("friend2").i("nick").l(changeFriendNameEdit.getText().toString() + "");
            friend2CheckBox.setChecked(false);//체크 해제
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == true && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == false && friend3Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend3", changeFriendNameEdit.getText().toString());
            friend3Label.setText(changeFriendNameEdit.getText().toString());
            database.i(adId).i("friends").i("friend3").i("nick").l(changeFriendNameEdit.getText().toString() + "");
            friend3CheckBox.setChecked(false);//체크 해제
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == true && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == false && friend4Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend4", changeFriendNameEdit.getText().toString());
            friend4Label.setText(changeFriendNameEdit.getText().toString());
            database.i(adId).i("friends").i("friend4").i("nick").l(changeFriendNameEdit.getText().toString() + "");
            friend4CheckBox.setChecked(false);//체크 해제
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == true
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == false && friend5Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend5", changeFriendNameEdit.getText().toString());
            friend5Label.setText(changeFriendNameEdit.getText().toString());
            database.i(adId).i("friends").i("friend5").i("nick").l(changeFriendNameEdit.getText().toString() + "");
            friend5CheckBox.setChecked(false);//체크 해제
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == true && friend7CheckBox.isChecked() == false && friend6Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend6", changeFriendNameEdit.getText().toString());
            friend6Label.setText(changeFriendNameEdit.getText().toString());
            database.i(adId).i("friends").i("friend6").i("nick").l(changeFriendNameEdit.getText().toString() + "");
            friend6CheckBox.setChecked(false);//체크 해제
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == true && friend7Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend7", changeFriendNameEdit.getText().toString());
            friend7Label.setText(changeFriendNameEdit.getText().toString());
            database.i(adId).i("friends").i("friend7").i("nick").l(changeFriendNameEdit.getText().toString() + "");
            friend7CheckBox.setChecked(false);//체크 해제
        } else {
            // Any other combination, including two boxes checked or none, changes nothing and only
            // shows this notice.
            Toast.makeText(this, "하나만 선택후 실행해주세요. 공백은 안됩니다. null로 변경할 수 없습니다.", Toast.LENGTH_SHORT).show();
        }
        // The input is cleared on every path, including a rejected one, so the user must retype
        // after an error.
        changeFriendNameEdit.setText("");//내용 지우기.
        // Applied once after the branch. When the notice path ran, nothing was put and nothing
        // changes.
        prefsEditor.apply();
    }

    /**
     * The gender is stored as "m" only when the user confirms. Cancel has no listener, so the
     * choice panel stays visible.
     */
    public void choice_man(View view) {
        g_2.a alert_confirm = new g_2.a(MainActivity.this);
        alert_confirm.a.d = "";
        alert_confirm.a.f="본인의 성별이 남자가 맞습니까?\n＊나중에 신고에 의해 성별이 변경될 수 있으며 허위 성별로 판단된 경우 정지 조치가 있을 수 있습니다.";
        // '결정' 버튼 이벤트

        DialogInterface.OnClickListener dialog = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                gender ="m";
                prefsEditor.putString("gender",gender);
                prefsEditor.apply();
                // The panel is hidden only after the preference is written, so a reopened screen
                // that reads "gender" agrees with what is shown.
                genderLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "남자를 선택하셨습니다.", Toast.LENGTH_SHORT).show();
            }
        };
        alert_confirm.a.g = "확인";
            alert_confirm.a.h = dialog;
        // '취소' 버튼 이벤트
        alert_confirm.a.i = "취소";
        alert_confirm.a.j = null;
        alert_confirm.j();

    }

    /**
     * Same as choice_man but stores "w", and only this path also logs the "Login_girl" analytics
     * event.
     */
    public void choice_woman(View view) {
        g_2.a alert_confirm = new g_2.a(MainActivity.this);
        alert_confirm.a.d = "";
        alert_confirm.a.f="본인의 성별이 여자가 맞습니까?\n＊나중에 신고에 의해 성별이 변경될 수 있으며 허위 성별로 판단된 경우 정지 조치가 있을 수 있습니다.";
        // '결정' 버튼 이벤트

        DialogInterface.OnClickListener dialog = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                gender ="w";
                prefsEditor.putString("gender",gender);
                prefsEditor.apply();
                genderLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "여자를 선택하셨습니다.", Toast.LENGTH_SHORT).show();
                Bundle params = new Bundle();
                params.putString("item_name", "Female user_first");
                analytics.logEvent("Login_girl", params);
            }
        };
        alert_confirm.a.g = "확인";
        alert_confirm.a.h = dialog;
        // '취소' 버튼 이벤트
        alert_confirm.a.i= "취소";
        alert_confirm.a.j = null;
        alert_confirm.j();
    }

    public void requestStoragePermission() {
        // Once the permission is granted, no dialog is shown and no request is made.
        if (c.i.c.a.a(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) return;
        // 권한 설명이 필요하다고 표시되지 않은 경우에만 안내 대화상자를 띄운다
        if (Build.VERSION.SDK_INT < 23 || !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            g_2.a alert_confirm = new g_2.a(this);
            alert_confirm.a.d = "";
            alert_confirm.a.f=("* 선택적 접근권한\n\n저장공간 : 기기에 저장된 사진을 보내기 위한 권한\n\n카메라 : 사진을 찍고 바로 전송하기 위한 권한\n\n\u200b\n\n* 선택 접근권한은 동의하지 않아도 앱을 사용하실 수 있으나 일부 기능 사용에 제한이 있을 수 있습니다.\n\n* 6.0 미만 버전을 사용 중일 경우 선택 권한을 개별적으로 허용할 수 없으므로 보유하고 있는 단말의 제조사에서\n\n 운영체제 업그레이드 기능을 제공하는지 확인해 보신 뒤 가능하다면 6.0이상으로 업데이트하는 것을 권장합니다.\n");
            // '결정' 버튼 이벤트

            DialogInterface.OnClickListener dialog = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The result arrives with CODE_PERMISSION_MESSAGE (21), so the handler must
                    // test for that same code.
                    c.i.b.a.d(MainActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            CODE_PERMISSION_MESSAGE
                    );
                }
            };
            alert_confirm.a.g = "동의";
            alert_confirm.a.h = dialog;
            // '취소' 버튼 이벤트
            DialogInterface.OnClickListener dialog2 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }

            };

            alert_confirm.a.i = "거부";
            alert_confirm.a.j = dialog2;
            showDialogSafely(alert_confirm);
        }
    }

    /**
     * A slot counts as registered when its "friendN" preference holds anything but "null". Its
     * "friendNdb" and "friendNgate" entries choose the reference the listener goes on.
     */
    public final void attachFriendListeners() {
        // 등록된 친구 슬롯마다 친구 상태 리스너 부착
        if (!prefs.getString("friend1", "null").equals("null")) {
            getBoxByFlag(prefs.getString("friend1db", "null")).i(prefs.getString("friend1gate", "null")).f(friend1Listener);
            getBoxByFlag(prefs.getString("friend1db", "null")).i(prefs.getString("friend1gate", "null")).a(friend1Listener);
        }
        if (!prefs.getString("friend2", "null").equals("null")) {
            getBoxByFlag(prefs.getString("friend2db", "null")).i(prefs.getString("friend2gate", "null")).f(friend2Listener);
            getBoxByFlag(prefs.getString("friend2db", "null")).i(prefs.getString("friend2gate", "null")).a(friend2Listener);
        }
        if (!prefs.getString("friend3", "null").equals("null")) {
            getBoxByFlag(prefs.getString("friend3db", "null")).i(prefs.getString("friend3gate", "null")).f(friend3Listener);
            getBoxByFlag(prefs.getString("friend3db", "null")).i(prefs.getString("friend3gate", "null")).a(friend3Listener);
        }
        if (!prefs.getString("friend4", "null").equals("null")) {
            getBoxByFlag(prefs.getString("friend4db", "null")).i(prefs.getString("friend4gate", "null")).f(friend4Listener);
            getBoxByFlag(prefs.getString("friend4db", "null")).i(prefs.getString("friend4gate", "null")).a(friend4Listener);
        }
        if (!prefs.getString("friend5", "null").equals("null")) {
            getBoxByFlag(prefs.getString("friend5db", "null")).i(prefs.getString("friend5gate", "null")).f(friend5Listener);
            getBoxByFlag(prefs.getString("friend5db", "null")).i(prefs.getString("friend5gate", "null")).a(friend5Listener);
        }
        if (!prefs.getString("friend6", "null").equals("null")) {
            getBoxByFlag(prefs.getString("friend6db", "null")).i(prefs.getString("friend6gate", "null")).f(friend6Listener);
            getBoxByFlag(prefs.getString("friend6db", "null")).i(prefs.getString("friend6gate", "null")).a(friend6Listener);
        }
        if (!prefs.getString("friend7", "null").equals("null")) {
            getBoxByFlag(prefs.getString("friend7db", "null")).i(prefs.getString("friend7gate", "null")).f(friend7Listener);
            getBoxByFlag(prefs.getString("friend7db", "null")).i(prefs.getString("friend7gate", "null")).a(friend7Listener);
        }
    }

    /**
     * Single-slot version of attachFriendListeners that only makes the f call. A slot outside 1 to
     * 7 does nothing, and an empty slot still builds its reference from the "null" defaults.
     */
    public final void attachFriendListener(int slot) {
        switch (slot) {
            case 1:
                getBoxByFlag(prefs.getString("friend" + slot + "db", "null")).i(prefs.getString("friend" + slot + "gate", "null")).f(friend1Listener);

                break;
            case 2:
                getBoxByFlag(prefs.getString("friend" + slot + "db", "null")).i(prefs.getString("friend" + slot + "gate", "null")).f(friend2Listener);

                break;
            case 3:
                getBoxByFlag(prefs.getString("friend" + slot + "db", "null")).i(prefs.getString("friend" + slot + "gate", "null")).f(friend3Listener);

                break;
            case 4:
                getBoxByFlag(prefs.getString("friend" + slot + "db", "null")).i(prefs.getString("friend" + slot + "gate", "null")).f(friend4Listener);

                break;
            case 5:
                getBoxByFlag(prefs.getString("friend" + slot + "db", "null")).i(prefs.getString("friend" + slot + "gate", "null")).f(friend5Listener);

                break;
            case 6:
                getBoxByFlag(prefs.getString("friend" + slot + "db", "null")).i(prefs.getString("friend" + slot + "gate", "null")).f(friend6Listener);

                break;
            case 7:
                getBoxByFlag(prefs.getString("friend" + slot + "db", "null")).i(prefs.getString("friend" + slot + "gate", "null")).f(friend7Listener);

                break;
        }
    }

    // 프로필 사진 주소
    public o photoListener = new o() {
        @Override
        public void b(b_2 dataSnapshot) {
            // This flag is set on every snapshot, even one with no value, before the value is
            // read.
            billingReady = true;
            try {
                // A failed read is swallowed, so photoUrl keeps its previous value.
                if (dataSnapshot.c() != null) {
                    photoUrl = dataSnapshot.c().toString();
            }

            } catch (Exception e) {

            }
        }

        @Override
        public void a(c_2 databaseError) {
        }
    };

    // 자기소개.
    public o introListener = new o() {
        @Override
        public void b(b_2 dataSnapshot) {
            billingReady = true;
            try {
            if (dataSnapshot.c() != null) {
                greeting = dataSnapshot.c().toString();
            }

            } catch (Exception e) {

            }
        }

        @Override
        public void a(c_2 databaseError) {
        }
    };

    //닉네임
    public o nickListener = new o() {
        @Override
        public void b(b_2 dataSnapshot) {
            billingReady = true;
            try {
                if (dataSnapshot.c() != null) {
                    // Appending "" turns a non-string value, such as a number, into text.
                    nickname = dataSnapshot.c()+"";
                }

            } catch (Exception e) {

            }
        }

        @Override
        public void a(c_2 databaseError) {
        }
    };

    // bannedfor 값
    public o banReasonListener = new o() {
        @Override
        public void b(b_2 dataSnapshot) {
            billingReady = true;
            try {
                // There is no null check here, unlike the other listeners, so an absent value is
                // stored as the four-letter text "null" rather than a Java null.
                banReason = dataSnapshot.c()+"";


            } catch (Exception e) {

            }
        }

        @Override
        public void a(c_2 databaseError) {
        }
    };

    public o cashCoinListener = new o() {
        @Override
        public void b(b_2 dataSnapshot) {
            billingReady = true;
            try {
                // A missing value arrives here as the text "null", so parseInt throws and the
                // catch leaves paidCoins unchanged. A decimal such as "3.0" is also rejected and
                // leaves paidCoins unchanged.
                paidCoins=Integer.parseInt(dataSnapshot.c()+"");

            } catch (Exception e) {

            }
        }

        @Override
        public void a(c_2 databaseError) {
        }
    };

    public void delete_friend(View view) {//친구를 지우자 실행 버튼.
        g_2.a dialog = new g_2.a(MainActivity.this);
        dialog.a.d = "";
        dialog.a.f = "선택한 친구를 삭제하시겠습니까?";
        // Every slot is passed with its own checkbox, label and 1-based number, which must match
        // the friendN preference keys.
        dialog.f(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 선택된 친구 정보 삭제.
                deleteFriend(MainActivity.this,friend1CheckBox,friend1Label,1);
                deleteFriend(MainActivity.this,friend2CheckBox,friend2Label,2);
                deleteFriend(MainActivity.this,friend3CheckBox,friend3Label,3);
                deleteFriend(MainActivity.this,friend4CheckBox,friend4Label,4);
                deleteFriend(MainActivity.this,friend5CheckBox,friend5Label,5);
                deleteFriend(MainActivity.this,friend6CheckBox,friend6Label,6);
                deleteFriend(MainActivity.this,friend7CheckBox,friend7Label,7);
            }
        });

        dialog.d(android.R.string.no, null);

        dialog.j();
    }
    public void delete_all_request(View view) {//모든 요청 삭제하기
        g_2.a dialog = new g_2.a(MainActivity.this);
        dialog.a.d = "모든 요청 삭제";
        dialog.a.f = "한번 실행되면 되돌릴 수 없습니다.";
        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The stored request list, the local array and the shown count are all reset in
                // this order. The adapter is told only after the array is empty, and the count is
                // refreshed last so it reads zero.
                database.i(adId).i("newfriend_request").l(null);// 친구 받아둔 목록이 있다면 비우기.
                friendRequests.clear();//요청 목록 배열을 비워둠.
                requestAdapter.a_4.b();

                updateRequestCount(MainActivity.this);
            }


        };
        dialog.a.g = "삭제";
        dialog.a.h = dialogListener;
        // '취소' 버튼 이벤트
        dialog.a.i = "취소";
        dialog.a.j = null;

        dialog.j();
    }

    /**
     * adId must be set first, since every profile path is built under it. Each child key gets its
     * own listener, and a renamed key must be renamed here and on the server together.
     */
    public final void attachProfileListeners() {
        database.i(adId).i("myphoto").g(photoListener);//프로필 사진 가져올때

        database.i(adId).i("myintro").g(introListener);// 자기소개?
        database.i(adId).i("myage").g(ageListener);
        database.i(adId).i("mynick").g(nickListener);//내 닉네임
        database.i(adId).i("bannedfor").g(banReasonListener);
        database.i(adId).i("bannedformoment").g(banListener);
        database.i(adId).i("bannedforever").g(banStateListener);
        database.i(adId).i("totalcoin").g(coinListener);
        database.i(adId).i("freecoin").g(freeCoinListener);
        database.i(adId).i("cashcoin").g(cashCoinListener);
        database.i(adId).i("gencoin").g(compensationListener);
        database.i(adId).i("gender").g(genderListener);
        database.i(adId).i("message").g(messageListener);
        // The key is spelled "imagenaryroom" and must match the server name exactly.
        database.i(adId).i("imagenaryroom").g(imaginaryRoomListener);
    }
    /**
     * Returns the size as text, not a number. Callers must accept the default "1048600" when the
     * query gives no cursor or no rows, and "Unknown" when the size column holds null.
     */
    public final String getFileSize(Uri uri) {

        // This default is returned unchanged when the cursor is null or moveToFirst finds no row.
        String fileSize = "1048600";

        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null, null);

        try {
            if (returnCursor != null && returnCursor.moveToFirst()) {
                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);

                if (!returnCursor.isNull(sizeIndex)) {
                    fileSize = returnCursor.getString(sizeIndex);

                } else {
                    fileSize = "Unknown";

                }
            }
        } finally {
            if (returnCursor != null) {
                returnCursor.close();
            }
        }

        return fileSize;
    }

}

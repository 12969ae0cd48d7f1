package com.blogspot.peltetix.chatchat;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.g_2;
import c.b.c.j_2;
import app.chat.ChatForm;
import app.chat.PictureInfo;
import app.chat.AdIdFetchTask;
import d.d.c.a0.h0;
import d.d.c.a0.i_2;
import d.d.c.n.e_2;
import d.d.c.n.o;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class MainActivity extends j_2 {
    public i_2 auth;
    public ArrayList<String> blockedUsers;
    public boolean screenReady;
    public int roomIndex;
    public Uri photoUri;
    public ImageView newFriendImage;
    public String photoPath;
    public h0 accountHelper;
    public Switch ghostSwitch;
    public long lastMessageTime;
    public File photoFile;
    public Bitmap avatarBitmap;
    public RecyclerView chatList2;
    public ConstraintLayout addBoxLayout;
    public String deviceId;
    public String roomKey;
    public ProgressBar progressBar;
    public TextView clubTitle;
    public String adId;
    public SharedPreferences prefs;
    public AnimationDrawable blinkAnim;
    public AnimationDrawable loadingAnim;
    public ImageView profileImage;
    public LinearLayout drawerLayout, friendsListLayout;
    public e_2 checkerRef;
    public LinearLayout slotLayout;
    public TextView profileText;
    public ArrayList<String> nameList;
    public e_2 database;
    public String roomName = "ChatRoom1873";
    public boolean busy = false;
    public String partnerId = "";
    public String lastMessage = "";
    public String savedText = "";
    public String partnerName = "";
    public int pageNumber = 1;
    public boolean hasStoragePermission = false, genderFilter = false, gPermission = false;
    public boolean billingReady = false, autoMatch = false;
    public boolean canGetPermission = false, hasRequest = false, chatPaused = false;
    public int pendingCount = 0;
    public String draftText = "";
    public long savedTime = 0L;
    public Boolean showNotice = Boolean.TRUE;
    // Marks the coin information as received and keeps its value
    public o coinListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 snapshot) {
            // Set before the value is checked, so a null or unreadable value still counts as
            // received. After that, retryPurchaseCheck re-registers only when autoMatch is set.
            MainActivity.this.billingReady = true;
            try {
                if (snapshot.c() != null) {
                    // Any failure here is swallowed, so amount keeps its previous value.
                    MainActivity.this.amount = "" + snapshot.c();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {
        }
    };


    /**
     * Registers the profile and purchase-grant listeners again only while coin info has not
     * arrived or autoMatch is on. Otherwise it does nothing.
     */
    public final void retryPurchaseCheck() {
        try {
            if (billingReady == false || autoMatch == true) {
                attachProfileListeners();
                registerProfileListeners();

                // Both calls take the same listener and the same "purchasegrant" path under adId.
                database.i(adId).i("purchasegrant").g(purchaseListener);
                database.i(adId).i("purchasegrant").d(purchaseListener);
            }
        } catch (Exception er) {
            // Any exception raised while registering ends up here and shows a dialog in place of
            // the error.
            g_2.a a_alert = new g_2.a(this);
            AlertController.b_2 params = a_alert.a;
            params.d = "";

            params.f = "서버에서 코인 정보를 받아오는데 실패했습니다.";

            params.m = false;
            params.g = "재시도";
            params.h = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // A null adId is fetched again before retrying. The retry runs right away, not
                    // after the fetch, and a failure that keeps happening shows this dialog again.
                    if (adId == null) {
                        new AdIdFetchTask(MainActivity.this).execute();
                    }
                    retryPurchaseCheck();
                }
            };
            a_alert.j();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {


        // -1 is Activity.RESULT_OK. A null intent or null data URI makes a later call throw, and
        // the generic catch turns that into the retry toast.
        if (requestCode == 42 && resultCode == -1) {
            try {
                Toast.makeText(this, "상대방이 캡쳐할 수 있으니 사진은 신중히 보내주세요.", Toast.LENGTH_SHORT).show();
                Uri selectedImageUri;
                if (intent != null) {
                    selectedImageUri = intent.getData();

                    selectedImageUri.toString();
                } else {
                    selectedImageUri = null;
                }
                // getFileSize returns a string. A non-numeric value throws NumberFormatException,
                // which is handled by the generic catch.
                long imgSize = Long.parseLong(getFileSize(selectedImageUri));

                int exOrientation = readExifOrientation(selectedImageUri);

                saveAndShowImage(selectedImageUri, imgSize, exOrientation);
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "메모리가 부족합니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        if (requestCode == 98 && resultCode == -1 && intent != null) {


            // Results that arrive while busy is false are dropped without feedback.
            if (busy == true) {
                try {
                    Toast.makeText(this, "보내는중...", Toast.LENGTH_SHORT).show();
                    String sendclicked = intent.getStringExtra("sendclicked");
                    String picUrl = intent.getStringExtra("picurl");
                    // 4 is the default when no "hrotate" extra is sent. In that case no rotation
                    // is done and picUrl stays as received.
                    int hRotation = intent.getIntExtra("hrotate", 4);
                    final String filename = intent.getStringExtra("filename");
                    Uri.parse(picUrl);
                    addBoxLayout.setVisibility(View.GONE);

                    if (hRotation != 4) {
                        // The rotated bitmap replaces avatarBitmap, so the upload below sends the
                        // rotated image.
                        avatarBitmap = rotateBitmap(avatarBitmap, hRotation);
                        File directory = getFilesDir();

                        File file = new File(directory, filename);
                        try {
                            file.createNewFile();

                            FileOutputStream fos = new FileOutputStream(file);
                            avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                            fos.close();

                        } catch (FileNotFoundException fnfe) {
                            fnfe.printStackTrace();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                        // The chat entry refers to the local rotated copy. This path is used even
                        // if writing the file failed.
                        picUrl = file.getAbsolutePath();
                    }


                    // A missing "sendclicked" extra throws NullPointerException and shows the
                    // error toast. Only "1" uploads.
                    if (sendclicked.equals("1")) {
                        // This one timestamp is shared by the storage path, the ChatForm and the
                        // PictureInfo. There is no separator between deviceId and the time. For
                        // example, partnerName "p1", deviceId "d9" and time 1700000000000 give
                        // "ChatRoom1873/p1/d91700000000000.jpg".
                        lastMessageTime = System.currentTimeMillis();
                        final i_2 reference = auth.f(roomName + "/" + partnerName + "/" + deviceId + lastMessageTime + ".jpg");
                        final String path = roomName + "/" + partnerName + "/" + deviceId + lastMessageTime + ".jpg";
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] bytes = byteArrayOutputStream.toByteArray();

                        final String finalImgPath = picUrl;
                        accountHelper = reference.i(bytes);
                        h0 uploadTask;

                        uploadTask = accountHelper;


                        uploadTask

                                .t(new d.d.a.b.m.e_2() {
                                    @Override
                                    public void c(Exception exception) {
                                        // Both the failure and the success paths delete the file
                                        // at photoPath, not the file at picUrl.
                                        Toast.makeText(MainActivity.this, "전송 실패", Toast.LENGTH_SHORT).show();
                                        try {
                                            File file = new File(photoPath);
                                            if (file.exists()) {

                                                file.delete();
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                        uploadTask

                                .u(new d.d.a.b.m.f_2<h0.b_2>() {

                                    @Override
                                    public void d(h0.b_2 taskSnapshot) {
                                        // The time shown is taken when the upload completes,
                                        // formatted as HH:mm in the default locale.
                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                        String ndate = sdf.format(new Date(System.currentTimeMillis()));
                                        // lastMessageTime is read from the field at completion
                                        // time, not copied when the upload starts.
                                        getBoxByIndex(roomIndex).i(roomName).i(partnerName).k().l(new ChatForm("" + partnerName + partnerId + deviceId, "" + finalImgPath, "" + ndate, "" + deviceId, "" + lastMessageTime, "official"));
                                        checkerRef.i("picture_uploaded_list").k()
                                                .l(new PictureInfo("" + path, "", "" + lastMessageTime, null));

                                        Toast.makeText(MainActivity.this, "전송 완료!", Toast.LENGTH_SHORT).show();
                                        try {
                                            File file = new File(photoPath);
                                            if (file.exists()) {

                                                file.delete();
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "전송 중 오류 발생!", Toast.LENGTH_SHORT).show();


                }
            }
        }

        // The camera result is read through photoUri. photoPath has to be set too, because
        // Uri.parse throws on null.
        if (requestCode == 95 && resultCode == -1) {
            try {
                Toast.makeText(this, "상대방이 캡쳐할 수 있으니 사진은 신중히 보내주세요.", Toast.LENGTH_SHORT).show();
                Uri.parse(photoPath);
                long imgSize = Long.parseLong(getFileSize(photoUri));
                int exOrientation = readExifOrientation(photoUri);
                saveAndShowImage(photoUri, imgSize, exOrientation);
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "메모리가 부족합니다.", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Toast.makeText(this, "다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                e.toString();
            }
        }


        // 97 blocks the current partner and uploads every image in nameList.
        if (requestCode == 97 && resultCode == -1) {
            if (!partnerId.equals("")) {
                blockedUsers.add(partnerId);
                // Passing the list through a HashSet removes duplicates but does not keep the
                // insertion order.
                HashSet<String> listToSet = new HashSet<>(blockedUsers);
                blockedUsers = new ArrayList<>(listToSet);
            }

            for (String targetImg : nameList) {
                try {
                    long defaultTime = System.currentTimeMillis();
                    // Each image goes to police/<yyyy-MM-dd>/<adId>/<lastMessage>-<index>.jpg.
                    // indexOf returns the first match, so duplicate entries get the same name.
                    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
                    String targetDay = date.format(new Date(defaultTime));
                    Uri pUrl = Uri.fromFile(new File(targetImg));
                    BitmapFactory.Options bo = new BitmapFactory.Options();
                    // A sample size of 2 halves the width and the height, so 4000x3000 decodes as
                    // 2000x1500.
                    bo.inSampleSize = 2;
                    avatarBitmap = null;

                    try {
                        InputStream in = this.getContentResolver().openInputStream(pUrl);
                        avatarBitmap = BitmapFactory.decodeStream(in, null, bo);
                    } catch (IOException e) {

                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // If the decode failed, avatarBitmap is null and this throws. The catch below
                    // skips only that image and the loop goes on.
                    avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    h0 uploadTask = auth.f("police/" + targetDay + "/" + adId + "/" + lastMessage + "-" + (nameList.indexOf(targetImg)) + ".jpg").i(bytes);
                    accountHelper = uploadTask;


                    // The upload outcomes are not acted on.
                    uploadTask

                            .t(new d.d.a.b.m.e_2() {
                                @Override
                                public void c(Exception exception) {

                                }
                            });
                    uploadTask

                            .u(new d.d.a.b.m.f_2<h0.b_2>() {

                                @Override
                                public void d(h0.b_2 taskSnapshot) {
                                }
                            });
                } catch (NullPointerException e) {
                }
            }
        }


        // 96 hides the slot for the current page, then calls both methods on that friend's stored
        // path with its listener. Pages 1 to 7 are mapped. Any other pageNumber still hides the
        // slot and resets the titles.
        if (requestCode == 96 && resultCode == -1) {
            hideSlotImage(pageNumber);
            if (pageNumber == 1) {
                // A missing preference key yields the literal string "null".
                getBoxByFlag(prefs.getString("friend1db", "null")).i(prefs.getString("friend1gate", "null")).f(friend1Listener);
                getBoxByFlag(prefs.getString("friend1db", "null")).i(prefs.getString("friend1gate", "null")).a(friend1Listener);

            }
            if (pageNumber == 2) {
                getBoxByFlag(prefs.getString("friend2db", "null")).i(prefs.getString("friend2gate", "null")).f(friend2Listener);
                getBoxByFlag(prefs.getString("friend2db", "null")).i(prefs.getString("friend2gate", "null")).a(friend2Listener);
            }
            if (pageNumber == 3) {
                getBoxByFlag(prefs.getString("friend3db", "null")).i(prefs.getString("friend3gate", "null")).f(friend3Listener);
                getBoxByFlag(prefs.getString("friend3db", "null")).i(prefs.getString("friend3gate", "null")).a(friend3Listener);
            }
            if (pageNumber == 4) {
                getBoxByFlag(prefs.getString("friend4db", "null")).i(prefs.getString("friend4gate", "null")).f(friend4Listener);
                getBoxByFlag(prefs.getString("friend4db", "null")).i(prefs.getString("friend4gate", "null")).a(friend4Listener);
            }
            if (pageNumber == 5) {
                getBoxByFlag(prefs.getString("friend5db", "null")).i(prefs.getString("friend5gate", "null")).f(friend5Listener);
                getBoxByFlag(prefs.getString("friend5db", "null")).i(prefs.getString("friend5gate", "null")).a(friend5Listener);
            }
            if (pageNumber == 6) {
                getBoxByFlag(prefs.getString("friend6db", "null")).i(prefs.getString("friend6gate", "null")).f(friend6Listener);
                getBoxByFlag(prefs.getString("friend6db", "null")).i(prefs.getString("friend6gate", "null")).a(friend6Listener);
            }
            if (pageNumber == 7) {
                getBoxByFlag(prefs.getString("friend7db", "null")).i(prefs.getString("friend7gate", "null")).f(friend7Listener);
                getBoxByFlag(prefs.getString("friend7db", "null")).i(prefs.getString("friend7gate", "null")).a(friend7Listener);
            }

            resetTitles();

        }


        // The response is built before resultCode is checked. The phone value is passed as null
        // when no user is present.
        if (requestCode == 123) {
            d.c.a.a.d_2 response =

                    d.c.a.a.d_2.b(intent);

            if (resultCode == Activity.RESULT_OK) {

                try {

                    d.c.a.a.g.a.f_2 user = response.g;
                    // Any NullPointerException from the lookup or from the views below shows the
                    // reconnect toast.
                    insertPhoneNumber(user != null ? user.i : null, adId);

                    Button btn1 = (Button) findViewById(com.blogspot.peltetix.chatchat.R.id.auth_number_bt1);
                    Button btn2 = (Button) findViewById(com.blogspot.peltetix.chatchat.R.id.auth_number_bt2);
                    btn1.setVisibility(View.INVISIBLE);
                    btn2.setVisibility(View.INVISIBLE);
                    TextView txtu = (TextView) findViewById(com.blogspot.peltetix.chatchat.R.id.auth_number_text);
                    txtu.setGravity(View.INVISIBLE);
                    txtu.setText("완료되면 창이 자동으로 없어집니다.\n잠시만 기다려주세요");
                } catch (NullPointerException e) {
                    Toast.makeText(this, "재접속 후 다시시도해주세요!", Toast.LENGTH_SHORT).show();
                }


            } else {
                Toast.makeText(this, "재접속 후 다시시도해주세요!", Toast.LENGTH_SHORT).show();

            }

        }


        if (requestCode == 43 && resultCode == -1) {
            try {
                Uri selectedImageUri;
                if (intent != null) {
                    selectedImageUri = intent.getData();

                    selectedImageUri.toString();
                } else {
                    selectedImageUri = null;
                }
                long imgSize = Long.parseLong(getFileSize(selectedImageUri));

                int exOrientation = readExifOrientation(selectedImageUri);
                saveProfileImage(selectedImageUri, imgSize, exOrientation);
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "메모리가 부족합니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        // 44 is the profile-photo path. A rotated copy is written when requested, but the value
        // saved under "myphoto" and shown is draftText.
        if (requestCode == 44 && resultCode == -1 && intent != null) {


            try {
                intent.getStringExtra("sendclicked");
                String picUrl = intent.getStringExtra("picurl");
                int hRotation = intent.getIntExtra("hrotate", 4);
                final String filename = intent.getStringExtra("filename");
                Uri.parse(picUrl);
                addBoxLayout.setVisibility(View.GONE);

                if (hRotation != 4) {
                    avatarBitmap = rotateBitmap(avatarBitmap, hRotation);


                    File directory = getFilesDir();

                    File file = new File(directory, filename);
                    try {
                        file.createNewFile();

                        FileOutputStream fos = new FileOutputStream(file);
                        avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        fos.close();

                    } catch (FileNotFoundException fnfe) {
                        fnfe.printStackTrace();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                    file.getAbsolutePath();
                }


                // An exception from either line shows the error toast, and in that case the image
                // view is not updated.
                database.i(adId).i("myphoto").l(draftText);
                profileImage.setImageURI(Uri.parse(draftText));
            } catch (Exception e) {

                Toast.makeText(this, "전송 중 오류 발생!", Toast.LENGTH_SHORT).show();


            }
        }

        // The superclass receives every result after the local handling, whatever the request
        // code.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        {
            // Back first closes the add box, then returns from the friend list to the drawer, and
            // only then asks whether to exit.
            if (addBoxLayout.getVisibility() == View.VISIBLE) {

                addBoxLayout.setVisibility(View.GONE);
            } else if ((drawerLayout.getVisibility() == View.GONE) && (friendsListLayout.getVisibility() == View.VISIBLE)) {

                drawerLayout.setVisibility(View.VISIBLE);
                friendsListLayout.setVisibility(View.GONE);
                // Coming back to the drawer attaches the friend listeners again.
                attachFriendListeners();
            } else {


                g_2.a a_alert = new g_2.a(this);
                AlertController.b_2 params = a_alert.a;
                params.d = "";
                params.f = "앱이 종료됩니다.\n종료하시겠습니까?";
                a_alert.f(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Each partner step has its own try block, so a failure in one does
                            // not stop the rest of the exit sequence.
                            if (!partnerName.equals("")) {
                                // The exit announcement is pushed under the partner node before
                                // that node is set to null.
                                getBoxByIndex(roomIndex).i(roomName).i(partnerName).k().l(new ChatForm("", "", "" + deviceId, "announcement", "" + deviceId, "상대방이 종료하였습니다."));
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (!partnerName.equals("")) {
                                getBoxByIndex(roomIndex).i(roomName).i(partnerName).l(null);
                            }
                        } catch (Exception e) {
                        }
                        // These two writes have no try block, so an exception here stops the exit
                        // before finishAffinity.
                        checkerRef.i(roomName).i("checker").i(deviceId).l(null);
                        checkerRef.i(roomName).i("checker_b").i(deviceId).l(null);

                        try {
                            if (!partnerName.equals("")) {
                                getBoxByIndex(roomIndex).i(roomName).i(partnerName).f(chatListener);
                            }
                        } catch (Exception e) {
                        }
                        // The receiver is unregistered before finishing, because System.exit ends
                        // the process with no further callbacks.
                        unregisterServiceReceiver();
                        finishAffinity();

                        System.runFinalization();
                        // Ends the whole process, not just the activity stack.
                        System.exit(0);
                    }
                });
                // A null listener makes "no" only close the dialog.
                a_alert.d(android.R.string.no, null);
                a_alert.j();


            }
        }
    }



}

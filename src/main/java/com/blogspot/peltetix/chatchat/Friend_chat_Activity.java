/*
 * Runs one friend-to-friend chat room: it restores the stored history for this friend, listens to
 * the room's Firebase node for new entries, and sends text, typing notices and photos back into
 * that node. History lives in six parallel string lists. They are saved as JSON in the default
 * SharedPreferences under keys that end in friendNum, and they are rebuilt into the ChatForm list
 * behind the adapter. Incoming control entries (typing, renewal, photo notices) are consumed and
 * then deleted from the room node. Photos follow a set path: pick or capture, downscale, rotate,
 * preview, upload to Storage, then push a notice that the receiver uses to download the same file.
 * onCreate must run first because every handler depends on the references and lists it sets up.
 */
package com.blogspot.peltetix.chatchat;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.chat.AesCipher;
import app.chat.ChatForm;
import app.chat.ChatMessageAdapter;
import app.chat.ChatPhotoDownloadSuccessListener;
import app.chat.PictureInfo;
import app.chat.ChatPhotoDownloadFailListener;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fields are shared by the Firebase callbacks, the click handlers and onActivityResult, all of
 * which run on the main thread and read or change the same state.
 */
public class Friend_chat_Activity extends AppCompatActivity {

    /**
     * rootDbRef is the default database, which holds the shared lists picture_uploaded_list and
     * friend48hour; f1Ref and f2Ref are the two room databases chosen by getDbRef; userRef holds
     * per-user friends and push_alarm nodes.
     */
    public DatabaseReference rootDbRef;
    public DatabaseReference f1Ref;
    public DatabaseReference f2Ref;
    public DatabaseReference userRef;
    public StorageReference storageRef;
    /**
     * messages is the list the ChatMessageAdapter shows, so every add must be followed by
     * notifyDataSetChanged to appear on screen.
     */
    public ArrayList<ChatForm> messages;

    /**
     * These six lists stay index-aligned: entry i of each list describes the same message, and
     * saveStringList stores each one under its own name plus friendNum.
     */
    public ArrayList<String> textcounter;
    public ArrayList<String> textme;
    public ArrayList<String> time;
    public ArrayList<String> devIDmy;
    public ArrayList<String> devIDcounter;
    public ArrayList<String> announcement;

    /**
     * pictureTakenTime is the millisecond stamp used both in the uploaded Storage file name and in
     * the notice pushed to the partner, so the receiver can rebuild the name.
     */
    public long pictureTakenTime;
    public long picTime;
    public String deviceId;
    /**
     * picnameofdb is the Storage base name of the photo being resolved, made of a device id
     * followed by picTime.
     */
    public String picnameofdb;
    public String savedImagePath;
    public String prevText;
    public String currtext;
    public int friendNum;
    public Uri cameraUri;
    public String cameraImagePath;
    public UploadTask uploadTask;
    public ChatMessageAdapter chatAdapter;
    public File downloadFile; // 임시 파일
    public Bitmap photoBitmap;
    public ConstraintLayout addboxLayout;
    public ImageView checkistexting;
    public ProgressBar progressBarDownPic;
    public AnimationDrawable istexting;
    public TextView textingEdit;
    public AesCipher aesCipher;
    public InputMethodManager inputMethodManager;
    public SharedPreferences.Editor editor;
    public String friendgate;
    public String frienddb;
    public ListView listView;
    public String nickname;
    public String localIp;
    public String myAdId;
    public String adidOfCounter;
    public String counterdeviceid;
    /**
     * dlPicInfoHM maps a list row position to the photo notice shown in that row, so a tap on the
     * row can find which picture it refers to.
     */
    public HashMap<Integer, PictureInfo> dlPicInfoHM;
    /**
     * dlpicpathHashMap maps a photo base name to a local path; a missing entry or the value "0"
     * means the photo is not yet available.
     */
    public HashMap<String, String> dlpicpathHashMap;
    public Handler handler;
    public SharedPreferences preferences;
    /**
     * storageroot is the first folder of every Storage photo path, as in
     * storageroot/room0/<name>.jpg.
     */
    public String storageroot = "friend";
    /**
     * isReady gates the typing notices, the typing animation and the attachment box.
     */
    public boolean isReady = true;
    public String setsender = "";
    public boolean hasReadPermission = false;
    public boolean hasWritePermission = false;
    public boolean hasCameraPermission = false;
    // true once an "istexting yes" notice has been sent for the current input
    public boolean sentTyping = false;
    /**
     * canSendPush starts true and allows one immediate push alarm from sendMethod; both sendMethod
     * and runnable clear it, and this class never sets it back to true.
     */
    public boolean canSendPush = true;
    public boolean partnerDeletedChat = false;
    /**
     * callpush is true while a delayed push runnable is posted on handler, so sendMethod does not
     * post it twice.
     */
    public boolean callpush = false;
    /**
     * sendercount and setsender are joined with deviceId into the first field of an outgoing photo
     * notice; with their starting values that field becomes "0" followed by deviceId.
     */
    int sendercount = 0;
    boolean answer = false;

    /**
     * Request codes for startActivityForResult: the gallery picker, the ShowImage preview and the
     * camera capture.
     */
    private static final int OPEN_FROM_IMG = 42;
    private static final int SEND_SHOWEDIMAGE = 98;
    private static final int SEND_F_CAM = 95;

    /**
     * Request codes for the permission chain; each permission result starts the next request, read
     * then write then camera.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 21;
    private static final int REQUEST_CAMERA = 23;
    private static final int REQUEST_EXTERNAL_STORAGE_WRITE = 22;

    /**
     * Posted by sendMethod with a 30-second delay; if a partner ad id is known, it pushes the room
     * key into the partner's push_alarm list. A reply that arrives first removes it through the
     * callpush branch in chatListener.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (!adidOfCounter.equals("")) {
                canSendPush = false;
                try {
                    // A null userRef or a null adidOfCounter would raise a NullPointerException,
                    // which is swallowed here, so the alarm is silently skipped.
                    userRef.child(adidOfCounter).child("push_alarm").push().setValue(friendgate);
                }catch (NullPointerException e){

                }
            }
        }
    };

    /**
     * Receives every child of the room node: first the existing ones when attached in onCreate,
     * then each new push. The announcement field selects the handling, and most handled entries
     * are deleted from the node once processed.
     */
    public com.google.firebase.database.ChildEventListener chatListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot dataSnapshot, String s) {
            // A renewal entry from the partner carries the partner's ad id in its time slot, and
            // its devIDmy slot holds what the sender put there (its ip extra in onCreate). It is
            // recorded in the user's friend entry and in preferences, then removed from the room.
            // The time check skips our own renewal entry.
            try {
            if (dataSnapshot.child("announcement").getValue()
                    .equals("nothing but renewal time")&&!myAdId.equals(dataSnapshot.child("time").getValue()))
            {
            adidOfCounter = ""+dataSnapshot.child("time").getValue();
            if(!myAdId.equals("")){userRef.child(myAdId).child("friends").child("friend"+friendNum).child("otheradid").setValue(adidOfCounter);}

            editor.putString("adidfr" + friendNum, adidOfCounter).apply();
            counterdeviceid = ""+dataSnapshot.child("devIDmy").getValue();
            getDbRef(frienddb).child(friendgate).child(""+dataSnapshot.getKey()).setValue(null);
            }
            }catch (NullPointerException e){
            }
            // Two fixed sentinel strings in the message text close the chat screen and show a
            // notice.
            if (dataSnapshot.child("textme").getValue().equals("test12345678@c.us")||dataSnapshot.child("textme").getValue().equals("__ChadronAlwaysEqualString")) {
                finish();
                Toast.makeText(Friend_chat_Activity.this,"I suppresed __ChadronAlwaysEqualString and test12346578@c.us if you are employee of google Send me E-mail dev@mail.example",Toast.LENGTH_SHORT).show();
            }

            // For an ordinary entry from the other device, meaning none of the listed control
            // announcements, answer is reset to false.
            if (!(deviceId).equals(dataSnapshot.child("devIDmy").getValue())&&!dataSnapshot.child("devIDmy").getValue().equals("announcement")&&
                    !dataSnapshot.child("announcement").getValue().equals("nothing but renewal time")&&!dataSnapshot.child("announcement").getValue().equals("pick")&&
                    !dataSnapshot.child("announcement").getValue().equals("istexting")&&!dataSnapshot.child("announcement").getValue().equals("getpublicip")&&
                    !dataSnapshot.child("announcement").getValue().equals("상대방 종료") && !dataSnapshot.child("announcement").getValue().equals("차단된 사람과 매칭") ) {
                answer = false;
            }
            // A photo notice is added to the visible list whatever device sent it, so the sender
            // sees its own photo when its notice comes back through this listener. Text is instead
            // added locally by sendMethod.
            if(dataSnapshot.child("announcement").getValue().equals("official")){
                messages.add(new ChatForm("" + dataSnapshot.child("textme").getValue(), "" + dataSnapshot.child("textme").getValue(), "" + dataSnapshot.child("time").getValue(), "" + deviceId, "" + dataSnapshot.child("devIDmy").getValue(), "" + dataSnapshot.child("announcement").getValue()));

            }
            // Typing notice: only the partner's notices toggle the animated indicator, "yes" shows
            // it and anything else hides it. Every typing notice, our own included, is deleted
            // from the room.
            if (dataSnapshot.child("announcement").getValue().equals("istexting")) {
                if (!dataSnapshot.child("devIDmy").getValue().equals(deviceId)) {
                    if (isReady) {
                        if (dataSnapshot.child("textme").getValue().equals("yes")) {
                            checkistexting.setVisibility(View.VISIBLE);
                            istexting.start();
                        } else {
                            checkistexting.setVisibility(View.GONE);
                            istexting.stop();
                        }
                    }
                }
                getDbRef(frienddb).child(friendgate).child("" + dataSnapshot.getKey()).setValue(null);
            }

            // A photo notice from the partner starts a download. The progress values are only
            // visual stages: first 10 to 49, then 60 to 99.
            if (dataSnapshot.child("announcement").getValue().equals("official") && (!(dataSnapshot.child("devIDmy").getValue().equals(deviceId)))){
                if (!(deviceId).equals("" + dataSnapshot.child("devIDmy").getValue())) {
                    progressBarDownPic.setVisibility(View.VISIBLE);
                    progressBarDownPic.setProgress(0);
                }
                // The notice row was added just above, so getCount()-1 is its position (for
                // example 7 rows gives position 6). dlPicInfoHM is keyed by that position so
                // onItemClick can find the photo.
                int countofpic = chatAdapter.getCount()-1;
                dlPicInfoHM.put(countofpic,new PictureInfo("" + dataSnapshot.child("devIDcounter").getValue(),
                        "" + dataSnapshot.child("devIDmy").getValue(), null,null));
                int random = new Random().nextInt(40);
                progressBarDownPic.setProgress(10 + random);
                String picnumberOfurl = dlPicInfoHM.get(countofpic).getGender();
                // Long.parseLong throws NumberFormatException if the stored time field is not
                // numeric, and nothing in this method catches it.
                picTime = Long.parseLong(picnumberOfurl);
                picnameofdb =  dlPicInfoHM.get(countofpic).getUse_gen()+picTime;
                // A download starts only when no usable local path is known for this name. The
                // Storage path storageroot/room0/<name>.jpg matches the path the sending side
                // writes in onActivityResult.
                if (dlpicpathHashMap.get(picnameofdb) == null || dlpicpathHashMap.get(picnameofdb).equals("0")) {
                    final StorageReference picRef = storageRef.child(storageroot + "/room0/" + picnameofdb + ".jpg");
                    long timeStamp = System.currentTimeMillis();
                    // Each download gets its own time-stamped file in internal storage, so
                    // downloads that overlap do not overwrite each other. downloadFile keeps only
                    // the most recent one.
                    File localFile = new File(getFilesDir(), "downimage" + timeStamp +  ".jpg");
                    random = new Random().nextInt(40);
                    progressBarDownPic.setProgress(60 + random);
                    downloadFile = localFile;
                    // The download runs asynchronously. The success listener receives the row
                    // position, and the failure listener receives only the activity.
                    StorageTask task = picRef.getFile(localFile);
                    task.addOnSuccessListener(new ChatPhotoDownloadSuccessListener(Friend_chat_Activity.this, countofpic));
                    task.addOnFailureListener(new ChatPhotoDownloadFailListener(Friend_chat_Activity.this));
                }
                getDbRef(frienddb).child(friendgate).child("" + dataSnapshot.getKey()).setValue(null);
            }

                // All control announcement types are skipped here; only plain messages and other
                // announcements reach the else branch.
                if (dataSnapshot.child("announcement").getValue().equals("pick")||dataSnapshot.child("announcement").getValue().equals("nothing but renewal time")
                        ||dataSnapshot.child("announcement").getValue().equals("상대방과 연결되었습니다!")||dataSnapshot.child("announcement").getValue().equals("상대방 종료")
                        ||dataSnapshot.child("announcement").getValue().equals("official")||dataSnapshot.child("announcement").getValue().equals("istexting")
                        ||dataSnapshot.child("announcement").getValue().equals("차단")||dataSnapshot.child("announcement").getValue().equals("차단된 사람과 매칭")
                        ||dataSnapshot.child("announcement").getValue().equals("getpublicip")||dataSnapshot.child("announcement").getValue().equals("친구추가하기")
                        ||dataSnapshot.child("announcement").getValue().equals("친구요청수락")||dataSnapshot.child("announcement").getValue().equals("updatelast")) {


                } else {
                    System.currentTimeMillis();
                // Our own plain messages are skipped because sendMethod already added and saved
                // them. The partner's text is decrypted with aesCipher before it is shown.
                if(!(dataSnapshot.child("devIDmy").getValue().equals(deviceId))||dataSnapshot.child("devIDmy").getValue().equals("announcement")) {
                        messages.add(new ChatForm("" + aesCipher.decrypt("" + dataSnapshot.child("textme").getValue()),
                                "" + aesCipher.decrypt("" + dataSnapshot.child("textme").getValue()),
                                "" + dataSnapshot.child("time").getValue(),
                                "" + deviceId,
                                "" + dataSnapshot.child("devIDmy").getValue(),
                                "" + dataSnapshot.child("announcement").getValue()));
                    ArrayList<ChatForm> forms = messages;
                    // The last list item is the one just added; it is saved to the six lists
                    // unless its announcement equals the old-content marker text.
                    String if_edge_wait = forms.get( forms.size() - 1).getAnnouncement();
                    if(!(if_edge_wait
                    .equals("△△△이전 내용△△△"))){
                        textcounter.add(aesCipher.decrypt("" + dataSnapshot.child("textme").getValue()));
                        textme.add(aesCipher.decrypt("" + dataSnapshot.child("textme").getValue()));
                        time.add("" + dataSnapshot.child("time").getValue());
                        devIDmy.add("" + deviceId);
                        devIDcounter.add("" + dataSnapshot.child("devIDmy").getValue());
                        announcement.add("" + dataSnapshot.child("announcement").getValue());
                        // An announcement saying the partner deleted the room blocks further
                        // sending through partnerDeletedChat and removes this friend from the
                        // user's friend list in the database.
                        if((dataSnapshot.child("announcement").getValue().toString()).contains("상대방이 대화방을 삭제")){
                            partnerDeletedChat = true;
                            userRef.child(myAdId).child("friends").child("friend" + friendNum).setValue(null);
                        }
                        // All six lists are rewritten in full on every saved message, which keeps
                        // their indexes aligned in preferences.
                        saveStringList(Friend_chat_Activity.this, "textcounter" + friendNum, textcounter);
                        saveStringList(Friend_chat_Activity.this, "textme" + friendNum, textme);
                        saveStringList(Friend_chat_Activity.this, "time" + friendNum, time);
                        saveStringList(Friend_chat_Activity.this, "devIDmy" + friendNum, devIDmy);
                        saveStringList(Friend_chat_Activity.this, "devIDcounter" + friendNum, devIDcounter);
                        saveStringList(Friend_chat_Activity.this, "announcement" + friendNum, announcement);
                    }
                        try {

                            // A reply has arrived, so the pending delayed push is cancelled and
                            // callpush is cleared, letting the next sendMethod schedule a new one.
                            if (callpush) {
                                    callpush = false;
                                    handler.removeCallbacks(runnable);

                            }
                        }catch (NullPointerException e){

                        }
                    }
                    chatAdapter.notifyDataSetChanged();
                // Only the partner's messages are deleted from the room after being read. Our own
                // stay there until the partner's client reads and removes them.
                if(!(deviceId).equals(dataSnapshot.child("devIDmy").getValue())){
                    getDbRef(frienddb).child(friendgate).child("" + dataSnapshot.getKey()).setValue(null);
                }
                }
            chatAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot dataSnapshot) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot dataSnapshot, String s) {

        }
    };

    /**
     * Sends typing notices to the room: "yes" once when the text first grows, "no" once when the
     * field becomes empty. sentTyping keeps each notice from being sent again on every keystroke.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            currtext = "" + editable;
            if (isReady) {
                // Typing exactly "010" shows a warning toast about entering a phone number.
                if (currtext.equals("010")) {
                    Toast.makeText(Friend_chat_Activity.this, "혹시 전화번호 입력 하시나요?\n개인정보 유출에 주의하세요.", Toast.LENGTH_SHORT).show();
                }
                // prevText was captured in beforeTextChanged, so a longer current text means
                // characters were added. For example "ab" to "abc" sends "yes" if it was not
                // already sent.
                if (prevText.length() < currtext.length()) {
                    if (!sentTyping) {
                        getDbRef(frienddb).child(friendgate).push().setValue(new ChatForm("", "yes", "", "" + deviceId, "", "istexting"));
                        sentTyping = true;
                    }
                } else if (currtext.length() == 0) {
                    if (sentTyping) {
                        getDbRef(frienddb).child(friendgate).push().setValue(new ChatForm("", "no", "", "" + deviceId, "1", "istexting"));
                        sentTyping = false;
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            prevText = "" + sequence;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }
    };

    /**
     * Deletes every file under the given directory, recursing into subdirectories, but leaves the
     * directories themselves in place. A null argument means the cache directory.
     */
    public final void deleteRecursive(File fileOrDirectory) {//임시파일 삭제
        if(fileOrDirectory == null) {
            fileOrDirectory = getCacheDir();
        }
        if (fileOrDirectory == null) {
            return;
        }
        // listFiles returns null for a non-directory or an unreadable one; the loop then throws,
        // and the catch ends the call quietly.
        File[] list = fileOrDirectory.listFiles();
        try {
            for (int i = 0; i < list.length; i++) {
                if (list[i].isDirectory())
                    deleteRecursive(list[i]);
                else
                    list[i].delete();
            }
        }catch (Exception e){
        }
    }

    /**
     * Removes the six saved history lists for this friend; writing a null string through a
     * SharedPreferences editor removes the key. The trailing getString result is not used.
     */
    public final void clearChatPrefs() {
        editor.putString("textcounter"+friendNum, null);
        editor.putString("textme"+friendNum, null);
        editor.putString("time"+friendNum, null);
        editor.putString("devIDmy"+friendNum, null);
        editor.putString("devIDcounter"+friendNum, null);
        editor.putString("announcement"+friendNum, null);
        editor.apply();
        preferences.getString("announcement"+friendNum,"");
    }

    /**
     * Creates a unique empty JPEG in internal files storage, for example
     * JPEG_<date>_<time>_<random>.jpg, and remembers its path in cameraImagePath. The name uses
     * Korean-locale formatting.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getFilesDir();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        cameraImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * The room lives in one of two databases: the exact string "true" selects f1Ref and any other
     * value selects f2Ref. A null frienddb throws NullPointerException.
     */
    public final DatabaseReference getDbRef(String db){
        if(db.equals("true")){
            return f1Ref;
        }else{
            return f2Ref;
        }
    }

    // 화면 회전에 따른 파일 이미지 회전 방향 설정 함수
    public final int readExifOrientation(Uri uri) throws NullPointerException {
        Context context;
        context = getApplicationContext();

        ContentResolver cr = context.getContentResolver();
        int orientation = 0;
        // try-with-resources closes the content stream even when EXIF parsing fails.
        try (InputStream is = cr.openInputStream(uri)) {
            orientation = new ExifInterface(is)
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * Reverses saveStringList: it parses the stored JSON array back into strings. A missing key
     * gives an empty list, and text that is not a JSON array also gives an empty list after the
     * stack trace is printed.
     */
    public final ArrayList<String> loadStringList(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString(key, null);
        ArrayList<String> stringList = new ArrayList<>();
        if (json != null) {
            try {
                JSONArray jArray = new JSONArray(json);
                for (int i = 0; i < jArray.length(); i++) {
                    stringList.add(jArray.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stringList;
    }

    /**
     * Decodes the chosen image at reduced size, shrinks it under about 2.5 MB of pixel memory,
     * applies the EXIF orientation, saves it as a JPEG in internal storage and opens ShowImage
     * with that file for preview. The result returns as SEND_SHOWEDIMAGE.
     */
    public final void processAndSaveImage(Uri uri, long fileSize, int orientation){
        Bitmap bmSample = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size follows the byte size reported for the file. At 16777216 bytes or more every
        // 4th pixel each way is kept; above 387144 bytes every 2nd. For example a 5,000,000-byte
        // file decodes at half width and half height.
        if (fileSize >= 16777216) {
            options.inSampleSize = 4;
        } else if (fileSize > 387144) {
            options.inSampleSize = 2;
        } else {
            options.inSampleSize = 1;
        }
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            bmSample = BitmapFactory.decodeStream(in, null, options);
            // If the stream cannot be opened, bmSample stays null and no bitmap work is done
            // below. The null then fails later at compress, and onActivityResult turns that
            // exception into its retry toast.
            in.close();
        } catch (IOException ignored) {
        }
        photoBitmap =  bmSample;
        if (photoBitmap != null) {
            float decodedBitmapSize;
            decodedBitmapSize =  photoBitmap.getByteCount();
            int newWidth = photoBitmap.getWidth();
            int newHeight = photoBitmap.getHeight();
            // Each pass scales both sides to 70% until the bitmap uses 2,500,000 bytes or less.
            // For example a 1000x800 ARGB bitmap (3,200,000 bytes) becomes 700x560 (1,568,000
            // bytes) after one pass.
            while (decodedBitmapSize > 2500000) {
                photoBitmap = Bitmap.createScaledBitmap(photoBitmap, newWidth * 7 / 10, newHeight * 7 / 10, true);
                decodedBitmapSize =  photoBitmap.getByteCount();
                newWidth = photoBitmap.getWidth();
                newHeight = photoBitmap.getHeight();
            }
        }
        //rotate

        Bitmap bitmap = photoBitmap;
        Bitmap bmRotated = null;
        Matrix matrix = new Matrix();
        boolean didRotate = true;
        // Each EXIF orientation maps to a matrix that turns the pixels upright; flip cases combine
        // a rotation with a horizontal mirror. Any other value, including 0 and NORMAL, leaves the
        // bitmap as it is.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            default:
                didRotate = false;
                break;
        }
        if(didRotate){
            try {
                // The source is recycled only after the rotated copy exists. If memory runs out,
                // bmRotated stays null, so photoBitmap becomes null.
                bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else {
            bmRotated = bitmap;
        }
        photoBitmap =bmRotated;

        long imgnow = System.currentTimeMillis();
        // The file is named "name" plus the current milliseconds. ShowImage gets the full path to
        // display and this base name without ".jpg".
        String name = "name"+imgnow;
        //File 객체 선언
        File file = new File(this.getFilesDir(), name+".jpg");
        try{
            //파일 쓰기
            file.createNewFile(); //파일생성
            //파일 쓰기 버퍼 선언
            FileOutputStream fos = new FileOutputStream(file);
            //사용자가 지정한 경로로 파일 저장
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            //스트림 닫기
            fos.close();
        } catch(FileNotFoundException e){ //파일을 찾지 못했을 때의 예외처리
            e.printStackTrace();
        } catch(IOException e){ //입출력 예외처리
            e.printStackTrace();
        }
        savedImagePath = file.getAbsolutePath();
                Intent intent = new Intent(Friend_chat_Activity.this, ShowImage.class);
                intent.putExtra("toshowimage",savedImagePath);
                intent.putExtra("filename",name);
        startActivityForResult(intent, SEND_SHOWEDIMAGE);
    }

    /**
     * Returns the document's size in bytes as text, read from the OpenableColumns.SIZE column. The
     * result is "1048600" when the query gives no row and "Unknown" when the column is null.
     * "Unknown" makes the caller's Long.parseLong throw, which shows the retry toast.
     */
    public final String getFileSize(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null, null);
        String size = "1048600";
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (!cursor.isNull(sizeIndex)) {
                    // Technically the column stores an int, but cursor.getString()
                    // will do the conversion automatically.
                    size = cursor.getString(sizeIndex);
                } else {
                    size = "Unknown";
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return size; // returns Size of file in bytes
    }

    /**
     * Stores the list as one JSON array string under the key. An empty list removes the key
     * instead, so loadStringList later returns an empty list for it.
     */
    public final void saveStringList(Context context, String key, ArrayList<String> stringList) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        JSONArray json = new JSONArray();
        for (int i = 0; i < stringList.size(); i++) {
            json.put(stringList.get(i));
        }
        if (!stringList.isEmpty()) {
            editor.putString(key, json.toString());
        } else {
            editor.putString(key, null);
        }
        editor.apply();
    }

    /**
     * Toggles the attachment box and hides the keyboard when the box opens. When isReady is false
     * the box is forced closed and a wait toast is shown instead.
     */
    public void addboxMethod(View v){
        if(!isReady){Toast.makeText(this, "잠시만 기다려주세요.", Toast.LENGTH_SHORT).show(); addboxLayout.setVisibility(View.GONE);}else {if(addboxLayout.getVisibility() == View.GONE) {addboxLayout.setVisibility(View.VISIBLE);inputMethodManager.hideSoftInputFromWindow(textingEdit.getWindowToken(), 0);}
        else{ addboxLayout.setVisibility(View.GONE); } }
    }

    /**
     * Leaves the room: a final "no" typing notice clears the partner's indicator, and the listener
     * is detached before finishing so no callbacks reach this closing activity.
     */
    public void gobackmain(View v) {
        getDbRef(frienddb).child(friendgate).push().setValue(new ChatForm("", "no", "", deviceId+"", "1","istexting"));
        getDbRef(frienddb).child(friendgate).removeEventListener( chatListener);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Gallery pick result: warn that the partner may capture the photo, then size, orient and
        // process the picked image. Any failure, including a null URI or an unparsable size, ends
        // in a toast rather than a crash.
        if (requestCode == OPEN_FROM_IMG // 이미지 불러오기
                && resultCode == RESULT_OK) {
// 이미지 사진 읽어오기
            try {
                Toast.makeText(Friend_chat_Activity.this, "상대방이 캡쳐할 수 있으니 사진은 신중히 보내주세요.", Toast.LENGTH_SHORT).show();
                Uri pickedUri = null;
                if (resultData != null) {
                    pickedUri = resultData.getData();
                    pickedUri.toString();
                }
                String fileSize = getFileSize(pickedUri);
                long file_Size = Long.parseLong(fileSize);
               int orientation = readExifOrientation(pickedUri);
               processAndSaveImage(pickedUri, file_Size, orientation);
            } catch (OutOfMemoryError mOutOfMemoryError) {
                Toast.makeText(this, "메모리가 부족합니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this,"다시 시도해주세요.",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        // Preview result from ShowImage: hrotate 4, also the default when missing, means no extra
        // rotation; 1, 2 and 3 rotate by 90, 180 and 270 degrees. The photo is uploaded only when
        // sendclicked is "1".
        if (requestCode == SEND_SHOWEDIMAGE
                && resultCode == RESULT_OK) {
            if (resultData != null) {
                Toast.makeText(Friend_chat_Activity.this,"보내는중...",Toast.LENGTH_SHORT).show();
                String sendClicked =resultData.getStringExtra("sendclicked");
                String photoPath =resultData.getStringExtra("picurl");
                int hrotate = resultData.getIntExtra("hrotate",4);
                String filename = resultData.getStringExtra("filename");
                Uri.parse(photoPath);
                addboxLayout.setVisibility(View.GONE);
                if(hrotate != 4){
                    Bitmap bitmap = photoBitmap;
                    int iw = bitmap.getWidth();
                    int ih = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    if(hrotate == 1) {
                        matrix.postRotate(90f);
                    }else if(hrotate == 2){
                        matrix.postRotate(180f);
                    }else if(hrotate == 3){
                        matrix.postRotate(270f);
                    } else {
                        matrix.postRotate(360f);
                    }
                    // The rotated bitmap replaces photoBitmap and is rewritten to filename in
                    // internal storage, so the path put in the outgoing notice points to the
                    // rotated copy.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, iw, ih, matrix, true);
                    photoBitmap.recycle();
                    photoBitmap = bitmap;

                    File file = new File(this.getFilesDir(), filename);
                    try{
                        //파일 쓰기
                        file.createNewFile(); //파일생성
                        //파일 쓰기 버퍼 선언
                        FileOutputStream fos = new FileOutputStream(file);
                        //사용자가 지정한 경로로 파일 저장
                        photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        //스트림 닫기
                        fos.close();
                    } catch(FileNotFoundException e){ //파일을 찾지 못했을 때의 예외처리
                        e.printStackTrace();
                    } catch(IOException e){ //입출력 예외처리
                        e.printStackTrace();
                    }
                    photoPath = file.getAbsolutePath();
                }

                if (sendClicked.equals("1")) {
                    pictureTakenTime = System.currentTimeMillis();
                    // The Storage name is deviceId plus the upload time in milliseconds. The
                    // receiver rebuilds this same name from the notice's devIDmy and devIDcounter
                    // fields.
                    final StorageReference picRef = storageRef.child(storageroot + "/room0/" + deviceId + pictureTakenTime + ".jpg");
                    final String picPath = storageroot + "/room0/" + deviceId + pictureTakenTime + ".jpg";
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The full bitmap is compressed again at quality 100 into memory and uploaded
                    // from there, not from the saved file.
                    photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] data = baos.toByteArray();
                    UploadTask task = picRef.putBytes(data);
                    uploadTask = task;
                    task.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            Toast.makeText(Friend_chat_Activity.this,"전송 실패",Toast.LENGTH_SHORT).show();
                        }   });
                    final String uploadedPicPath = photoPath;
                    // The room notice is pushed only after the upload succeeds, so the receiver
                    // never looks for a file that does not exist yet. The path is also recorded in
                    // picture_uploaded_list together with the upload time.
                    task.addOnSuccessListener(new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object result) {
                            SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm");
                            long timeStamp = System.currentTimeMillis();
                            String sendingAt = simpledateformat.format(new Date(timeStamp));
                            getDbRef(frienddb).child(friendgate).push().setValue(new ChatForm("" + sendercount + setsender + deviceId, "" + uploadedPicPath, "" + sendingAt, "" + deviceId, "" + pictureTakenTime, "official"));
                            rootDbRef.child("picture_uploaded_list").push().setValue(new PictureInfo("" + picPath,"","" + pictureTakenTime, null));
                            Toast.makeText(Friend_chat_Activity.this,"전송 완료!",Toast.LENGTH_SHORT).show();
                        }   });

                }
            }
        }
        // Camera result: the camera has written into the file behind cameraUri, set in
        // sendCameraCaputure, and that file then goes through the same processing as a gallery
        // pick.
        if (requestCode == SEND_F_CAM && resultCode == RESULT_OK) {
            try {
                Toast.makeText(Friend_chat_Activity.this, "상대방이 캡쳐할 수 있으니 사진은 신중히 보내주세요.", Toast.LENGTH_SHORT).show();
                Uri.parse(cameraImagePath);
                String fileSize = getFileSize(cameraUri);
                long file_Size = Long.parseLong(fileSize);
                int orientation = readExifOrientation(cameraUri);
                processAndSaveImage(cameraUri, file_Size, orientation);
            } catch (OutOfMemoryError mOutOfMemoryError) {
                Toast.makeText(this, "메모리가 부족합니다.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                e.toString();
            }
        }
    }

    /**
     * Back navigation leaves the room the same way as gobackmain: a "no" typing notice, then the
     * listener is detached.
     */
    @Override
    public void onBackPressed() {
        getDbRef(frienddb).child(friendgate).push().setValue(new ChatForm("", "no", "", deviceId+"", "1","istexting"));
        getDbRef(frienddb).child(friendgate).removeEventListener( chatListener);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_chat_);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A copy of the launch intent supplies the room key, the database selector, the friend
        // slot, our device id, both ad ids and the ip.
        Intent intent = new Intent(getIntent());


        friendgate = intent.getStringExtra("friendgate");
        frienddb = intent.getStringExtra("frienddb");
        friendNum = intent.getIntExtra("friendnum",0);
        deviceId = intent.getStringExtra("deviceid");
        nickname = intent.getStringExtra("nickname");
        localIp = intent.getStringExtra("ip");
        myAdId = intent.getStringExtra("myip");
        adidOfCounter = intent.getStringExtra("otheradid");
        boolean isDelete = intent.getBooleanExtra("isdelete",false);
        preferences =  PreferenceManager.getDefaultSharedPreferences(this);
        handler = new Handler();

        hasReadPermission = preferences.getBoolean("isgetpermissionofES",false);
        hasWritePermission =preferences.getBoolean("isgetpermissionofESWR",false);
        hasCameraPermission = preferences.getBoolean("isgetpermissionofCAMERA",false);

        editor=preferences.edit();

        // Delete mode: wipe this friend's saved history and stored partner ad id, then close
        // before any Firebase or view setup runs.
        if(isDelete){
            clearChatPrefs();
            editor.remove("adidfr" + friendNum).apply();
            preferences.getString("adidfr","");

            finish();
            return;
        }

        FirebaseAnalytics.getInstance(this);

        storageRef= FirebaseStorage.getInstance().getReference();
        rootDbRef = FirebaseDatabase.getInstance().getReference();
        // Each reference comes from a separate database instance, whose URL is taken from a string
        // returned by c.v.b_2.e.
        f1Ref = FirebaseDatabase.getInstance(c.v.b_2.e("f1")).getReference();
        f2Ref = FirebaseDatabase.getInstance(c.v.b_2.e("f2")).getReference();
        userRef = FirebaseDatabase.getInstance(c.v.b_2.e("u")).getReference();



        addboxLayout = findViewById(R.id.addboxLayout);
        progressBarDownPic = findViewById(R.id.progressbardownpic);
        textingEdit = findViewById(R.id.sending_edit_text);
        textingEdit.addTextChangedListener(textWatcher);
        checkistexting = findViewById(R.id.istexting_imagevw);

        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        // Photo lookup maps start empty on every open, so photos from earlier sessions are not
        // reachable through onItemClick.
        dlPicInfoHM = new HashMap<>();

        dlpicpathHashMap = new HashMap<>();


        // The same cipher encrypts outgoing text, decrypts incoming text and encrypts the ad id
        // shown in the header notice.
        aesCipher = new AesCipher("AES_KEY_16_BYTES");

        textcounter = new ArrayList<>();
        textme = new ArrayList<>();
        time = new ArrayList<>();
        devIDmy = new ArrayList<>();
        devIDcounter = new ArrayList<>();
        announcement = new ArrayList<>();

        messages = new ArrayList<>();
        chatAdapter = new ChatMessageAdapter(messages);
        listView = findViewById(R.id.list_viewf);
        listView.setAdapter(chatAdapter);

        // An empty otheradid extra falls back to the value stored for this friend slot. A
        // non-empty one overwrites the stored value, so the newest known partner id is kept.
        if(adidOfCounter.equals("")){
            adidOfCounter = preferences.getString("adidfr"+friendNum,"");
        }else{
            editor.putString("adidfr"+friendNum,adidOfCounter).apply();
        }


        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        addboxLayout.setVisibility(View.GONE);
                        if(dlPicInfoHM.get(position) != null ) {
                            if (!deviceId.equals(dlPicInfoHM.get(position).getUse_gen())) {
                                String picnumberOfurl = dlPicInfoHM.get(position).getGender();
                                picTime = Long.parseLong(picnumberOfurl);
                                picnameofdb = dlPicInfoHM.get(position).getUse_gen() + picTime;

                                if (dlpicpathHashMap.get(picnameofdb) == null || dlpicpathHashMap.get(picnameofdb).equals("0")) {
                                    Toast.makeText(Friend_chat_Activity.this, "로딩 중...", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(Friend_chat_Activity.this, SeeDownPic.class);
                                    intent.putExtra("downimage", dlpicpathHashMap.get(picnameofdb));
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });




        textingEdit.setHorizontallyScrolling(false);

        // The same two sentinel strings as in chatListener close the screen when they arrive as
        // our device id.
        if(deviceId.equals("test12345678@c.us")||deviceId.equals("__ChadronAlwaysEqualString")) {
            finish();
            Toast.makeText(Friend_chat_Activity.this, "I suppresed \"__ChadronAlwaysEqualString and test12346578@c.us\" if you are employee of google Send me E-mail dev@mail.example", Toast.LENGTH_SHORT).show();
        }

        // Asks for read storage permission on open unless the rationale case applies. The result
        // starts the write and camera requests in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale( this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
            } else {
                // Manifest 에 권한 설정
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
            }
        }



        textcounter =loadStringList(this, "textcounter"+friendNum);
        textme =loadStringList(this, "textme"+friendNum);
        time =loadStringList(this, "time"+friendNum);
        devIDmy =loadStringList(this, "devIDmy"+friendNum);
        devIDcounter =loadStringList(this, "devIDcounter"+friendNum);
        announcement =loadStringList(this, "announcement"+friendNum);

        // A header announcement row comes first, ending with the encrypted partner ad id so a
        // captured screen can identify the partner.
        messages.add(new ChatForm("", "", "2", "", "announcement", "상대방이 읽지 않은 대화는 전송일로 부터 2일뒤에 삭제되어 상대방이 읽을 수 없습니다.오류 있으면 문의하기로 보내주시기 바랍니다!\n" +
                "사진은 저장되지 않습니다. 대화 내용은 백업되지 않습니다. 앱 삭제 후 재설치시 친구 닉네임만 확인 가능합니다.\n"+"대화는 오는데 상대방이 삭제했다고나오면 전체대화삭제를해보세요! 캡쳐하여 신고하려는 경우 이 부분을 포함해주세요"+aesCipher.encrypt(adidOfCounter)));
        int index = 0;
        // Rebuilds one ChatForm per saved index; the loop stops at the first index missing from
        // any list. For example, three saved messages add rows 0 to 2, and index 3 throws and ends
        // the loop.
        while(index < textme.size() + 1){
            try{
                messages.add(new ChatForm(textcounter.get(index), textme.get(index),  time.get(index), devIDmy.get(index), devIDcounter.get(index),announcement.get(index)));
                announcement.get(index);
                // A saved delete notice from the partner blocks sending again after reopening.
                if(announcement.get(index).contains("상대방이 대화방을 삭제")){
                    partnerDeletedChat = true;
                }
                chatAdapter.notifyDataSetChanged();
                index++;
            } catch (IndexOutOfBoundsException e){
                break;
            }
        }
        // A marker row separates restored history from live messages. Its text differs from the
        // string checked in chatListener.
        messages.add(new ChatForm("", "", "2", "", "announcement", "\n△△△△△이전 내용△△△△△\n\n" + nickname +"님과의 대화에 입장하였습니다."));

        listView.setSelection((messages.size()- 1));
        // Attaching the listener replays every child still in the room, so unread partner messages
        // and pending notices are handled before new ones.
        getDbRef(frienddb).child(friendgate).addChildEventListener(chatListener);
        checkistexting.setBackgroundResource(R.drawable.ontexting_list);
        istexting = (AnimationDrawable) checkistexting.getBackground();

        // The renewal notice carries our ad id in the time slot and our ip in devIDmy, so the
        // partner's chatListener can store them.
        getDbRef(frienddb).child(friendgate).push().setValue(new ChatForm("", "", myAdId+"", localIp+"", "", "nothing but renewal time"));

        // Each open records the room key, the database selector and the current time in
        // friend48hour; sendMethod adds the same record periodically.
        rootDbRef.child("friend48hour").push().setValue(new PictureInfo(friendgate+"",frienddb+"",System.currentTimeMillis()+"",null));
        LinearLayout linearLayout =  findViewById(R.id.friend_istex);
        if(intent.getBooleanExtra("darkmode",false)){
            linearLayout.setBackgroundColor(getResources().getColor(R.color.grey));
            listView.setBackgroundColor(getResources().getColor(R.color.grey));
        }else{
            linearLayout.setBackgroundColor(getResources().getColor(R.color.White));
            listView.setBackgroundColor(getResources().getColor(R.color.White));
        }

        try {
            // Starts Watching_Remove_LastApps with this chat's storage root, device id and ad id;
            // any failure to start it is ignored.
            Intent intentofapps = new Intent(this, Watching_Remove_LastApps.class);
            intentofapps.putExtra("RN", 0);
            intentofapps.putExtra("setchatroom", storageroot);
            intentofapps.putExtra("deviceid", deviceId);
            intentofapps.putExtra("myadid", myAdId);

            startService(intentofapps);
        } catch (Exception e) {

        }
        // Reports RESULT_OK to the caller whenever the screen opens normally.
        setResult(RESULT_OK);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.friend_meny, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDbRef(frienddb).child(friendgate).removeEventListener( chatListener);

        deleteRecursive(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.asknsingo:
                Intent intent=new Intent(this,ReportingIssue.class);
                intent.putExtra("counterip",adidOfCounter);
                intent.putExtra("myip",myAdId);
                intent.putExtra("counteriip", counterdeviceid);
                // Each row becomes extra data<i>, labelled as ours when its devIDcounter equals
                // our device id and as the partner's otherwise. For 5 rows, data0 to data4 hold
                // the messages, data5 holds the report time, and datasize is 6.
                for(int i = 0; i < messages.size(); i++){
                    if(messages.get(i).getDevIDcounter().equals(deviceId)){
                        intent.putExtra("data" + i, "SD:" + messages.get(i).getTextme() + " -" + messages.get(i).getTime());
                    }else{
                        intent.putExtra("data" + i, "상대방:" + messages.get(i).getTextme() + " -" + messages.get(i).getTime());
                    }

                }
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long timeStamp = System.currentTimeMillis();
                String sendingAt = simpledateformat.format(new Date(timeStamp));

                intent.putExtra( "data" + messages.size(),("신고 보낸 시각-"+sendingAt));
                intent.putExtra("datasize",messages.size()+1);
                startActivity(intent);
                return true;
            case  R.id.del_con:
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final String title = "";
            final String message = "내화 내용은 복구할 수 없습니다. 지우시겠습니까?";
            final String positiveButton = "지우기";

            final String negativeButton = "아니요";
                DialogInterface.OnClickListener positiveonclicklistner =   new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // Confirmed deletion clears the visible list, the six history lists and their
                    // saved preference keys. The room node and the partner's copy are not touched.
                    messages.clear();
                    textcounter.clear();
                    textme.clear();
                    time.clear();
                    Friend_chat_Activity.this.devIDmy.clear();
                    devIDcounter.clear();
                    announcement.clear();
                    clearChatPrefs();
                    chatAdapter.notifyDataSetChanged();
                }
            };
            DialogInterface.OnClickListener negativeonclicklistener = null;

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(positiveButton, positiveonclicklistner);
            builder.setNegativeButton(negativeButton, negativeonclicklistener);
            builder.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each answer is stored in preferences, where onCreate reads it back. Read and write
        // answers always start the next request whether granted or not, so one read request walks
        // through all three permissions.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 동의한 경우
                    hasReadPermission = true;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_WRITE);
                    editor.putBoolean("isgetpermissionofES",hasReadPermission);
                    editor.apply();
                } else {
                    hasReadPermission = false;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_WRITE);
                    editor.putBoolean("isgetpermissionofES",hasReadPermission);editor.apply();
                }
            }break;
        case REQUEST_EXTERNAL_STORAGE_WRITE :
         {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 동의한 경우
                hasWritePermission = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                editor.putBoolean("isgetpermissionofESWR",hasWritePermission);
                editor.apply();
            } else {
                hasWritePermission = false;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                editor.putBoolean("isgetpermissionofESWR",hasWritePermission);editor.apply();
            }
          }break;
           case REQUEST_CAMERA:{
              if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 동의한 경우
                  hasCameraPermission = true;
                  editor.putBoolean("isgetpermissionofCAMERA",true);
                  editor.apply();
              } else {
                  hasCameraPermission = false;
                  editor.putBoolean("isgetpermissionofCAMERA",false);
                  editor.apply();
              }
            }break;
           default:
               break;
         }
    }

    /**
     * Launches the camera into a new internal temp file exposed through FileProvider with the
     * package name as authority. It needs both the write and camera flags; if either is missing,
     * the missing one is requested and a toast is shown.
     */
    public void sendCameraCaputure(View v){
        if(hasWritePermission&&hasCameraPermission){
            String state = Environment.getExternalStorageState();
            //외부저장소(SdCard)가 읽기 쓰기가 가능한지 확인
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                //카메라 intent
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    //임시로 사용할 파일의 경로를 생성
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {

                        ex.printStackTrace();
                    }

                    if (photoFile != null) {
                        try {
                            cameraUri = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                            cameraUri.toString();
                            // EXTRA_OUTPUT makes the camera write the full image into the file
                            // rather than return a thumbnail, and SEND_F_CAM later reads it
                            // through cameraUri.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            startActivityForResult(cameraIntent, SEND_F_CAM);
                        } catch (SecurityException e) {
                            Toast.makeText(Friend_chat_Activity.this, "접근 권한 승낙 필요", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }
                    }
                }
            }else{
            String message = "권한 동의가 필요합니다.";
            if(!hasWritePermission){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE_WRITE);

            }
            if(!hasCameraPermission){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);

            }
            Toast.makeText(Friend_chat_Activity.this,message,Toast.LENGTH_SHORT).show();

        }

    }

    public void sendEditText(View v){
        addboxLayout.setVisibility(View.GONE);
    }

    /**
     * Sends the typed text: blocked after the partner deleted the room, rejected when empty, and
     * limited to 100 characters. The room gets the ciphertext, while local history stores the
     * plain text with our id in both id fields.
     */
    public void sendMethod(View v) {
        addboxLayout.setVisibility(View.GONE);
        if(partnerDeletedChat == true){
            Toast.makeText(Friend_chat_Activity.this,"상대방이 대화를 삭제하여 보낼 수 없습니다.",Toast.LENGTH_SHORT).show();
        }else {
            if (textingEdit.getText().toString().equals("")) {
                Toast.makeText(Friend_chat_Activity.this, "내용을 입력하세요!", Toast.LENGTH_SHORT).show();
            } else if (textingEdit.getText().toString().equals("test12345678@c.us")||textingEdit.getText().toString().equals("__ChadronAlwaysEqualString")) {
                finish();
                Toast.makeText(Friend_chat_Activity.this,"I suppresed __ChadronAlwaysEqualString and test12346578@c.us if you are employee of google Send me E-mail dev@mail.example",Toast.LENGTH_SHORT).show();
            } else {
                StringBuffer textmessage = new StringBuffer(textingEdit.getText().toString());
                int maxLength = 20;
                if (textmessage.length() > maxLength) {
                    // Inserts a newline after roughly every 20 characters. Each insert shifts
                    // later text, so a 45-character message becomes lines of 20, 19 and 6
                    // characters.
                    for (int i = 1; i <= textmessage.length() / maxLength; i++) {
                        textmessage.insert(i * maxLength, "\n");
                    }
                }
                // The limit is checked on the raw field text, so inserted newlines do not count
                // toward the 100 characters.
                if(textingEdit.getText().length() > 100){
                    Toast.makeText(Friend_chat_Activity.this,"100자 이내로 입력해주세요.",Toast.LENGTH_SHORT).show();
                }else {
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm");
                    long timeStamp = System.currentTimeMillis();
                    String sendingAt = simpledateformat.format(new Date(timeStamp));
                    getDbRef(frienddb).child(friendgate).push().setValue(new ChatForm("", "" + aesCipher.encrypt(textmessage+""), "" + sendingAt, "" + deviceId, "", ""));
                    messages.add(new ChatForm(textmessage+"", textmessage+"", "" + sendingAt, "" + deviceId, "" + deviceId,""));

                    textcounter.add(textmessage+"");
                    textme.add(textmessage+"");
                    time.add(sendingAt + "");
                    devIDmy.add("" + deviceId);
                    devIDcounter.add("" + deviceId);
                    announcement.add("");

                    saveStringList(Friend_chat_Activity.this, "textcounter" + friendNum, textcounter);
                    saveStringList(Friend_chat_Activity.this, "textme" + friendNum, textme);
                    saveStringList(Friend_chat_Activity.this, "time" + friendNum, time);
                    saveStringList(Friend_chat_Activity.this, "devIDmy" + friendNum, devIDmy);
                    saveStringList(Friend_chat_Activity.this, "devIDcounter" + friendNum, devIDcounter);
                    saveStringList(Friend_chat_Activity.this, "announcement" + friendNum, announcement);


                    textingEdit.setText("");

                    // The first send posts the delayed push alarm for 30 seconds later; a partner
                    // reply arriving in chatListener cancels it.
                    if (!callpush) {
                        callpush = true;
                        handler.postDelayed(runnable, 30000);

                    }
                    // An immediate push alarm goes out only while canSendPush is still true, that
                    // is at most once before the flag is cleared.
                    if(!adidOfCounter.equals("")&&canSendPush) {
                        canSendPush = false;
                        try{
                            userRef.child(adidOfCounter).child("push_alarm").push().setValue(friendgate);
                        }catch (NullPointerException e){

                        }
                    }
                }
                // The friend48hour record is refreshed whenever the list size leaves remainder 1
                // after division by 10, for example at 11 or 21 rows, even when the text was
                // rejected for length.
                if(messages.size() % 10 == 1){
                    rootDbRef.child("friend48hour").push().setValue(new PictureInfo(friendgate+"",frienddb+"",System.currentTimeMillis()+"",null));
                }
                }
        }
    }

/**
 * Opens the system document picker filtered to images when read permission is recorded; the pick
 * returns through OPEN_FROM_IMG. Without the permission, it starts the permission chain instead.
 */
public void sendimage(View v){
    if (hasReadPermission) {
        try {
            // ACTION_OPEN_DOCUMENT is the intent to choose a file via the system's file
            // browser.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // Filter to only show results that can be "opened", such as a
            // file (as opposed to a list of contacts or timezones)
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Filter to show only images, using the image MIME data type.
            intent.setType("image/*");
            startActivityForResult(intent, OPEN_FROM_IMG );
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "다시 시도해 주세요. 이 메세지가 반복될 경우 앱을 재실행하면 될 수도 있습니다.", Toast.LENGTH_SHORT).show();
        }
    }
    else {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
    }
   }
}

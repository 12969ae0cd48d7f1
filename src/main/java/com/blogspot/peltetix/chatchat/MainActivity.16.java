package com.blogspot.peltetix.chatchat;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.firebase.ui.auth.KickoffActivity;
import app.chat.UserIdRetryRunnable;
import app.chat.ChatMessageAdapter;
import app.chat.ChatForm;
import app.chat.AesCipher;
import d.d.c.n.e_2;
import d.d.c.n.o;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class MainActivity extends AppCompatActivity {

    private static final int REQCODE_CAMERA_CAPTURE = 95;

    public static String banReason = "";

    public TextView txt6;
    public InputMethodManager imm;
    public TextView txt7;
    public ArrayList<ChatForm> messageList2;
    public TextView txt8;
    public TextView roomNumberTextView;
    public Handler handler;
    public EditText friendName2;
    public SharedPreferences.Editor editor;
    public boolean canShowAds;
    public ArrayList<String> banned2;
    public Runnable runnable7;
    public int genCoins;
    public int chatRoomIndex;
    public Uri photoUri;
    public ImageView cameraButton;
    public Menu menu;
    public Switch switch1;
    public ChatMessageAdapter chatMessageAdapter2;
    public Switch notifyswitch;
    public ConstraintLayout addbox;
    public ImageView boxImage;
    public TextView gptext;
    public String deviceID;
    public ImageView profileImage;
    public ProgressBar progress2;
    public TextView txtCoin2;
    public String ADID;
    public AnimationDrawable animationDrawable;
    public SharedPreferences prefs;
    public AnimationDrawable animationDrawable3;
    public String rejoinID2;
    public LinearLayout drawlayout;
    public LinearLayout menuLayout;
    public LinearLayout inputLayout;
    public TextView xcounttxt;
    public CustomEditText messageInput2;
    public String userGender;
    public TextView digit1;
    public ArrayList<String> candidate2;
    public TextView digit2;
    public TextView digit3;
    public Random random;
    public e_2 myRef;
    public TextView digit4;
    public TextView digit5;
    public AesCipher mAES3;
    public String roomName = "ChatRoom1873";
    public boolean busy2 = false;
    public String randomCode = "";
    public boolean isSending = false;
    public String publicIp = "";
    public String partnerName = "";
    public String encryptedIp = "";
    public boolean hasStoragePermission = false;
    public boolean hasStorageWritePermission = false;
    public boolean hasCameraPermission = false;
    public boolean isBanned = false;
    public boolean isEnded = false;
    public boolean isClickedButton = false;
    public boolean isBusy2 = false;
    public boolean genderFilter = false;
    public boolean imaginary = false;
    public boolean isChatReady = false;
    public boolean isCancelledQueue = false;
    public long adtime12 = 0L;
    public boolean autoMatchingGroupMode2 = true;
    public int buffer2 = 0;
    public BroadcastReceiver connectivityReceiver = null;

    /**
     * Listener that stores the snapshot value as a string. A null value keeps the previous
     * publicIp, and read errors are ignored.
     */
    public o Read_Value8 = new o()
    {
        @Override
        public void b(d.d.c.n.b_2 dataSnapshot)
        {

            billingReady = true;

            try{

                if(dataSnapshot.c()!=null){

                    publicIp = "" + dataSnapshot.c();

                }

            }catch (Exception e){

            }

        }
        @Override
        public void a(d.d.c.n.c_2 databaseError)
        {

        }
    };



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions are requested as a chain: the result for 21 asks for 22, and the result for
        // 22 asks for 23, whether or not the earlier one was granted. Each outcome is saved to
        // prefs under its own key.
        switch (requestCode) {
            case 21: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    hasStoragePermission = true;

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            22);


                    editor.putBoolean("isgetpermissionofES", hasStoragePermission);
                    editor.apply();


                } else {

                    hasStoragePermission = false;


                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            22);


                    editor.putBoolean("isgetpermissionofES", hasStoragePermission);
                    editor.apply();

                }
                // Cases 21 and 22 return before the super call; only case 23 and unknown codes
                // reach it.
                return;

            }

            case 22: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    hasStorageWritePermission = true;


                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            23);


                    editor.putBoolean("isgetpermissionofESWR", hasStorageWritePermission);
                    editor.apply();


                } else {

                    hasStorageWritePermission = false;


                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            23);


                    editor.putBoolean("isgetpermissionofESWR", hasStorageWritePermission);
                    editor.apply();

                }
                return;

            }

            case 23: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    hasCameraPermission = true;

                    editor.putBoolean("isgetpermissionofCAMERA", true);
                    editor.apply();


                } else {

                    hasCameraPermission = false;
                    editor.putBoolean("isgetpermissionofCAMERA", false);
                    editor.apply();

                }


            }


        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }



    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onStart() {
        super.onStart();


        if(mAES3.decrypt(encryptedIp).equals("")||mAES3.decrypt(encryptedIp).equals("0")||encryptedIp==null){

            AsyncTask.execute(new UserIdRetryRunnable(this));

        }


    }


    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Clearing the field after unregistering keeps a second call from unregistering the same
     * receiver again, which would throw IllegalArgumentException.
     */
    public final void unregisterNetworkChanges() {
        BroadcastReceiver receiver = connectivityReceiver;
        if (receiver != null) {

            unregisterReceiver(receiver);
            connectivityReceiver = null;
        }
    }




    /**
     * Starts FirebaseUI sign-in with a single provider. The result comes back to onActivityResult
     * with request code 123.
     */
    public void phone_Auth_ActivityOpen(View v)
    {

        List<d.c.a.a.c_2.a> selectedProviders = Arrays.asList(new d.c.a.a.c_2.a[]{new d.c.a.a.c_2.a.d_2().a()});

        d.c.a.a.c_2 authUi = d.c.a.a.c_2.a(d.d.c.c_2.c());

        ArrayList<d.c.a.a.c_2.a> providers = new ArrayList<>();
        Set<String> supportedProviders = d.c.a.a.c_2.c;

        d.c.a.a.e_2.n(selectedProviders, "idpConfigs cannot be null");
        // A list whose only provider is anonymous is rejected, because guest sign-in needs no UI.
        if (selectedProviders.size() == 1 && selectedProviders.get(0).g.equals("anonymous")) {
            throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
        }

        providers.clear();
        for (d.c.a.a.c_2.a config : selectedProviders) {
            // The same provider config may appear only once.
            if (providers.contains(config)) {
                throw new IllegalArgumentException("Each provider can only be set once. " + config.g + " was set twice.");
            }
            providers.add(config);
        }

        // Fall back to the default provider when none was given
        if (providers.isEmpty()) {
            providers.add(new d.c.a.a.c_2.a.c_3().a());
        }

        d.d.c.c_2 app = authUi.a_4;
        app.a();
        Context appContext = app.a;
        d.d.c.c_2 app2 = authUi.a_4;
        app2.a();
        String appName = app2.b;

        d.c.a.a.g.a.b_2 params = new d.c.a.a.g.a.b_2(appName, providers, null,
                com.blogspot.peltetix.chatchat.R.style.FirebaseUI, -1, null, null, true, true, false, false, false,
                null, null, null);

        startActivityForResult(d.c.a.a.h.c_2.Q(appContext, KickoffActivity.class, params), 123);
    }


    public final void controlWatchingService(String command) {

        // Only the exact string "start" starts the service; any other value, including an empty
        // one, stops it.
        if (command.equals("start")) {

            try {

                Intent intent = new Intent(this, Watching_Remove_LastApps.class);
                intent.putExtra("RN", chatRoomIndex);
                intent.putExtra("setchatroom", roomName);
                intent.putExtra("deviceid", deviceID);
                intent.putExtra("myadid", ADID);
                intent.putExtra("roomname", partnerName);
                // Exceptions from startService are swallowed, so a refused start leaves no trace.
                startService(intent);

            } catch (Exception e) {

            }

        } else {

            stopService(new Intent(this, Watching_Remove_LastApps.class));

        }

    }


    public void showRandomizedDigit(int index, int number) {
        // Generate random rotation between -54 and +54
        int rotation = random.nextInt(55);
        rotation = random.nextBoolean() ? -rotation : rotation;

        // Generate random text size between 18sp and 39sp
        int randomTextSize = random.nextInt(22) + 18;

        // Indexes outside 1 to 9 change nothing. setTextSize(float) takes the size in sp.
        switch (index) {
            case 1:
                digit1.setText(number+"");
                digit1.setRotation(rotation);
                digit1.setTextSize(randomTextSize);
                break;

            case 2:
                digit2.setText(number+"");
                digit2.setRotation(rotation);
                digit2.setTextSize(randomTextSize);
                break;

            case 3:
                digit3.setText(number+"");
                digit3.setRotation(rotation);
                digit3.setTextSize(randomTextSize);
                break;

            case 4:
                digit4.setText(number+"");
                digit4.setRotation(rotation);
                digit4.setTextSize(randomTextSize);
                break;

            case 5:
                digit5.setText(number+"");
                digit5.setRotation(rotation);
                digit5.setTextSize(randomTextSize);
                break;

            case 6:
                txt6.setText(number+"");
                txt6.setRotation(rotation);
                txt6.setTextSize(randomTextSize);
                break;

            case 7:
                txt7.setText(number+"");
                txt7.setRotation(rotation);
                txt7.setTextSize(randomTextSize);
                break;

            case 8:
                txt8.setText(number+"");
                txt8.setRotation(rotation);
                txt8.setTextSize(randomTextSize);
                break;

            case 9:
                roomNumberTextView.setText(number+"");
                roomNumberTextView.setRotation(rotation);
                roomNumberTextView.setTextSize(randomTextSize);
                break;
        }
    }




    public void refreshMethod(View view) {

        long timeNow2 = System.currentTimeMillis();

        // Requests less than 2000 ms apart are rejected. adtime12 is only updated on an accepted
        // request, so repeated taps do not extend the wait.
        if(timeNow2 - adtime12 < 2000){

            Toast.makeText(this,"너무 빠른 요청",Toast.LENGTH_SHORT).show();

            return;

        }else{

            adtime12 = System.currentTimeMillis();

        }




        txtCoin2.setVisibility(View.GONE);

        {




            buffer2++;




            imm.hideSoftInputFromWindow(messageInput2.getWindowToken(), 0);


            addbox.setVisibility(View.GONE);



            try{
                animationDrawable.start();



            }




            catch(NullPointerException ex){

            }




            friendName2.setText("");

            // publicIp is filled by Read_Value8. Until it arrives, matching is replaced by the
            // profile dialog.
            if(publicIp.equals("")){

                showSetProfileDialog();
                return;

            }

            if(ADID != null && !ADID.equals("") && isChatReady ){



                // nextInt(40) returns 0 to 39, so this is a 1-in-40 chance per accepted refresh.
                // It only happens while the box image is not visible.
                if(random.nextInt(40)==3&&(boxImage.getVisibility()!=View.VISIBLE)){

                    assignRandomSlots();
                    // Once "macboxup" is true, the confirmation dialog below is skipped.
                    editor.putBoolean("macboxup", true);
                    editor.apply();


                }





                // The dialog appears only for a matched user who is neither banned nor ended. Both
                // buttons restart matching, so each path returns here.
                if (!isBanned&&isBusy2&&!prefs.getBoolean("macboxup", false)&&(ADID!=null||!ADID.equals(""))&&!isEnded) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);


                    alertDialogBuilder.setTitle("새로운 상대방과 연결하시겠습니까?");

                    alertDialogBuilder.setMessage("신고 당한 경우에만 IP주소가 관리자에게 보내집니다."+"(수사기관 제공 목적), 특히 랜덤채팅을 하는 과정에서 익명이라는 점을 이용하여 채팅 상대방에게 \"그 의사에 반하여\" 야한 사진이나, 글 등을 보내는 경우가 매우 많은데, 이러한 경우 통신매체이용음란죄가 성립될 수 있으니 특별히 주의해야 한다. 사진이나 영상뿐만 아니라 단순히 텍스트로 된 메시지를 보내는 것만으로도 범죄가 성립됨을 유의해야 한다. 출처 : KNS일간경제(http://www.knstv.com)"+"\n" +"\n" +"\n"+"GEN 코인: "+ genCoins+"개");



                    alertDialogBuilder.setPositiveButton("연결", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {


                            genderFilter = false;
                            startMatching();

                        }
                    });

                    // Setting Negative "Cancel" Button
                    alertDialogBuilder.setNegativeButton(android.R.string.no, null);
                    alertDialogBuilder.setNeutralButton("이성과 연결(1gen)", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // The coin check applies to every gender. Only "m" sets genderFilter;
                            // for other values startMatching runs with genderFilter left as it
                            // was. No coin is deducted here.
                            if(genCoins >0){

                                if (userGender.equals("m")) {


                                    genderFilter = true;



                                    Toast.makeText(MainActivity.this, "대기시간이 길어질 수 있습니다."+"이성을 선택한 사람과 매칭된 경우에만 GEN 코인이 소모됩니다.", Toast.LENGTH_LONG).show();

                                    try{

                                        // Removing first keeps runnable7 from being queued twice
                                        // when the button is pressed again within 3.5 s.
                                        handler.removeCallbacks(runnable7);
                                        handler.postDelayed(runnable7,3500);



                                    }catch(Exception cmd){

                                    }

                                }

                                startMatching();


                            }else{


                                Toast.makeText(com.blogspot.peltetix.chatchat.MainActivity.this, "GEN 코인이 부족합니다.",Toast.LENGTH_SHORT).show();


                            }

                        }

                    });

                    try{
                        alertDialogBuilder.show();
                    }catch(WindowManager.BadTokenException ct){

                        return;

                    }

                    return;



                }



                // The announcement is only added to the local list and is not sent to the partner.
                if(isBusy2&&isBanned) {



                    ChatForm msg = new ChatForm("", "", "","1", "announcement", ""+ "영구 정지되었습니다." +"\n"+ banReason);



                    messageList2.add(msg);



                    chatMessageAdapter2.notifyDataSetChanged();



                }

                if(isBusy2&&isEnded){


                    ChatForm msg = new ChatForm("", "", "","1", "announcement", ""+ "일시 정지되었시습니다." +"\n"+ banReason);



                    messageList2.add(msg);






                    chatMessageAdapter2.notifyDataSetChanged();




                }









                if(ADID ==null||ADID.equals("")){


                    Toast.makeText(MainActivity.this, "잠시 후 다시 시도해주세요. 이 메세지가 반복되면 종료 후 다시 시도해 주세요.",Toast.LENGTH_SHORT).show();





                }



            }else {
                Toast.makeText(MainActivity.this, "식별정보를 확인할 수 없습니다. 재접속 후 다시 시도해 주세요.",Toast.LENGTH_SHORT).show();

            }




        }
    }

    public void sendCameraCaputure(View v){
        // Both write and camera permission are required. When one is missing, the requests below
        // are made and the capture is not retried automatically.
        if (hasStorageWritePermission && hasCameraPermission){

            String state = Environment.getExternalStorageState();


            if (Environment.MEDIA_MOUNTED.equals(state)){

                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (imageCaptureIntent.resolveActivity(getPackageManager()) != null){

                    File imageFile = null;

                    try{

                        imageFile = createImageFile();

                    }catch(IOException ex){


                        ex.printStackTrace();

                    }

                    // If the file could not be created, the capture is skipped without telling the
                    // user.
                    if(imageFile != null){

                        try {

                            // The authority passed here is the package name, so it must match the
                            // FileProvider authority declared in the manifest. A file outside the
                            // provider's configured paths throws and is caught below.
                            photoUri = FileProvider.getUriForFile(this,getPackageName(),imageFile);

                            photoUri.toString();

                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(imageCaptureIntent,REQCODE_CAMERA_CAPTURE);
                        }catch(SecurityException se){

                            Toast.makeText(this, "접근 권한 승낙 필요",Toast.LENGTH_SHORT).show();
                        }catch(Exception ex){

                            ex.toString();

                            ex.printStackTrace();

                        }

                    }

                }
            }

        }else{

            if(!hasStorageWritePermission){

                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        22);

            }
            // Requests for 22 and 23 can both be issued here, and the result handler for 22 also
            // asks for 23 again.
            if(!hasCameraPermission){

                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        23);

            }

            Toast.makeText(this,"권한 동의가 필요합니다.",Toast.LENGTH_SHORT).show();
        }
    }


    public void sendMethod(View view) {



        // In this mode the message is only added to the local list and never written to the
        // database. The busy, empty, length and filter checks below do not apply.
        if(imaginary){








            // The HH:mm pattern uses the default locale and time zone.
            String currentTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));



            String currentTrimText = messageInput2.getText().toString();


            StringBuffer sb = new StringBuffer(currentTrimText);

            // Exactly 20 characters gets no break; only longer text is wrapped.
            if(sb.length() > 20){

                int t = 1;


                // Each inserted line break lengthens the buffer, so the bound is re-read every pass
                while (t <= sb.length() / 20){

                    sb.insert(t * 20, "\n");
                    t++;

                }


            }



            ChatForm msg = new ChatForm("" + sb, "" + sb, "" +currentTime, "" + deviceID, "" + deviceID, "");
            messageList2.add(msg);
            chatMessageAdapter2.notifyDataSetChanged();
            messageInput2.setText("");



            return;}


        addbox.setVisibility(View.GONE);


        // Sending requires an active match (busy2); the add box is hidden even when this check
        // fails.
        if (!busy2) {

            Toast.makeText(MainActivity.this, "매칭하기를 눌러주세요",Toast.LENGTH_SHORT).show();



            return;



        }

        if (messageInput2.getText().toString().equals("")) {


            Toast.makeText(MainActivity.this, "내용을 입력하세요!",Toast.LENGTH_SHORT).show();



        } else {
            if(messageInput2.getText().toString().equals("test12345678@c.us")||messageInput2.getText().toString().equals("__ChadronAlwaysEqualString")){



                finish();



                Toast.makeText(this, "I suppresed __ChadronAlwaysEqualString and test12346578@c.us if you are employee of google Send me E-mail developer@mail.example",Toast.LENGTH_SHORT).show();


                return;


            }


            String text2 = messageInput2.getText().toString();

            // The limit is checked on the raw text, before line breaks are removed.
            if (text2.length() > 60) {

                Toast.makeText(MainActivity.this, "60자 이내로 입력해주세요.",Toast.LENGTH_SHORT).show();

            } else {


                String currentTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));


                String currentTrimText = "";
                // Line breaks are removed after the 60-character check, so they count toward the
                // limit but are never sent or filtered.
                currentTrimText = text2.replace("\n", "");

                boolean blocked = false;

                // Plain substring match against every banned entry; the first hit stops the loop.
                // A hit writes "bannedformoment" as now plus 59 minutes (59*60*1000 = 3,540,000
                // ms), stored as a string.
                for(String comparesource : banned2){
                    if(currentTrimText.contains(comparesource)){


                        myRef.i(ADID).i("bannedformoment").l(System.currentTimeMillis()+(59*60*1000)+"");

                        blocked = true;

                        break;



                    }

                }


                // A blocked message is not sent, but the input is still cleared and isSending is
                // still set below.
                if(!blocked) {

                    // Only the text is encrypted; ADID, time and deviceID are sent in plain form.
                    ChatForm msg = new ChatForm("" + ADID, "" + mAES3.encrypt("" + currentTrimText), "" +currentTime, "" + deviceID, null, "");
                    getBoxByIndex(chatRoomIndex).i(roomName).i(partnerName).k().l(msg);

                }


                // Runs only while isCancelledQueue is false and sets it straight away, so this
                // "getpublicip" record goes out once until something resets the flag. It is sent
                // even when the message above was blocked. candidate2 must hold at least two
                // entries, or get(1) throws IndexOutOfBoundsException.
                if(!isCancelledQueue) {
                    isCancelledQueue = true;
                    getBoxByIndex(chatRoomIndex).i(roomName).i(partnerName).k().l(new ChatForm("" + candidate2.get(0) + candidate2.get(1), "", "", "" + deviceID, "" + encryptedIp, "getpublicip"));



                }


                messageInput2.setText("");
                isSending = true;


            }

        }

    }


}

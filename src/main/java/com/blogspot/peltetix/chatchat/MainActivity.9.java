package com.blogspot.peltetix.chatchat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import c.b.c.g_2;
import c.b.c.j_2;
import app.chat.AesCipher;
import app.chat.BanDialogListener;
import app.chat.ChatForm;
import app.chat.ChatMessageAdapter;
import app.chat.DataSnapshotParser;
import app.chat.TokenContinuation;
import d.d.a.b.m.h_2;
import d.d.c.n.e_2;
import d.d.c.n.o;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivity extends j_2{

    public d.d.c.s.i_2 cloudFunctions;
    public ArrayList<ChatForm> messages;
    public ArrayList<String> blockedUsers;
    public Handler handler;
    public TextView lookingForText;
    public int myAge;
    public ImageView avatarImage;
    public ImageView friendIcon2;
    public ImageView backImage;
    public int genCoins;
    public ImageView fourthImageView;
    public int compensationAmount;
    public boolean firstTapDone;
    public ImageView friendIcon5;
    public int roomIndex;
    public ImageView cameraImage;
    public ImageView profileImage;
    public Menu optionsMenu;
    public ChatMessageAdapter chatAdapter2;
    public Switch notifySwitch;
    public File photoFile;
    public Bitmap avatarBitmap;
    public ImageView closeImage;
    public String deviceId;
    public ProgressBar progressBar;
    public String adId;
    public Vibrator vibrator;
    public e_2 checkerRef;
    public LinearLayout chatLayout;
    public e_2 cacheHelper;
    public e_2 chatRoomsRef;
    public e_2 inventoryHelper;
    public String gender;
    public e_2 connectionRef;
    public e_2 presenceRef;
    public TextView digitLabel3;
    public Random random;
    public e_2 database;
    public e_2 profileDb;
    public AesCipher cipher;
    public String roomName="ChatRoom1873";
    public boolean busy = false;
    public int counter=0;
    public boolean friendAdded=false;
    public String partnerName="";
    public byte connectionState =0;
    public String localIp="";
    public boolean hasStorageWritePermission = false;
    public boolean genderFilter = false;
    public boolean imaginaryRoomEnabled = false;
    public boolean billingReady=false;
    public boolean isMatching=false;
    public boolean isCancelled=false;
    public int checkCode = 0;
    public String greeting = "안녕하세요!";
    public String draftText="";
    public long joinTime=0;
    public boolean autoMatch2=true;
    public int pageSize=10;

    public o nickListenerFirebase = new o() {
        @Override
        public void b(d.d.c.n.b_2 value) {
            // billingReady becomes true on any value, even one with no data. Read errors are
            // ignored.
            billingReady = true;
            try {
                if (value.c() != null) {
                    publicIp = "" + value.c();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void a(d.d.c.n.c_2 databaseError) {
        }
    };


    /**
     * Decodes, shrinks and rotates the picked photo, saves it as a JPEG in app files, then opens
     * ShowImage with it.
     */
    public final void saveProfileImage(Uri uri, long photoSize, int rotation){

        BitmapFactory.Options opt1 = new BitmapFactory.Options();
        opt1.inSampleSize = 1;
        int BIG_SIZE_LIMiT = 16 * 1024 * 1024; //16MB
        int SMALL_SIZE_LIMiT = 387144;
        // A sample size of 4 reads a quarter of each side, which is a sixteenth of the pixels. A
        // size of 2 reads a quarter of the pixels. Files at or below the small limit decode at
        // full size.
        if(photoSize >= BIG_SIZE_LIMiT){  //16MB이면 4분의 1 샘플사이즈
            opt1.inSampleSize = 4;
        }
        else if(photoSize > SMALL_SIZE_LIMiT){ //고용량 이미지는
            opt1.inSampleSize = 2;
        }
        avatarBitmap = null;
        try {
            avatarBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, opt1);
        }
        catch(IOException e){
            String str = ""+e;
        }

        if(avatarBitmap!=null){
            float srcByte=avatarBitmap.getByteCount();

            int width =avatarBitmap.getWidth();
            int height = avatarBitmap.getHeight();

            int Width = width; int Height = height;

            // 용량이 줄 때까지 70%씩 축소
            while(srcByte > 2500000){
                Width = (width *7)/10;
                Height = (height *7)/10;
                avatarBitmap = Bitmap.createScaledBitmap(avatarBitmap, Width, Height, true);
                srcByte = avatarBitmap.getByteCount();
                width =avatarBitmap.getWidth(); height = avatarBitmap.getHeight();

            }
        }

        avatarBitmap = rotateBitmap2(avatarBitmap, rotation);

        long timeStamp = System.currentTimeMillis();
        String ts = Long.toString(timeStamp);

        ///기존 my_profile_image 파일은 다 삭제
        String pathExisting = getFilesDir().toString();
        // Removes every earlier my_profile_image file so that only the one written below remains.
        // If listFiles returns null, the NullPointerException is caught and nothing is deleted.
        File dirExisting = new File(pathExisting);
        try {
            for (File file : dirExisting.listFiles()) {
                String fileName = file.getName();
                String filePath = file.getPath();

                File fileToFinalDelete = new File(filePath);
                if (fileToFinalDelete.exists() && fileName.contains("my_profile_image")) {
                    boolean deleted = fileToFinalDelete.delete();
                }
            }
        }
        catch(NullPointerException npe){

        }

        String fName = "my_profile_image";
        // The timestamp makes each saved name unique. The same name goes to ShowImage as
        // "filename".
        String lastFileName = fName+ts;
        Bitmap bitmap = avatarBitmap;
        File folder = getFilesDir();
        File tempFile = new File(folder, lastFileName + ".jpg");
        try{
            tempFile.createNewFile();
            FileOutputStream out = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

        }
        catch(FileNotFoundException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        String imagePath = tempFile.getAbsolutePath();
        draftText = imagePath;
        friendAdded = true;

        // Marks the new photo as "not yet" before ShowImage opens.
        database.i(adId)
                .i("profileGrant").l("not yet");

        Intent i = new Intent(this, ShowImage.class);
        i.putExtra("toshowimage", draftText);
        i.putExtra("filename", "my_profile_image" + ts);
        // The result comes back in onActivityResult with request code 44.
        startActivityForResult(i, 44);
    }


    // 변조 감지 시 앱 종료 다이얼로그 표시
    public final boolean verifyMemoryIntegrity(){
        boolean intact = true;

        // Integer division, so with genCoins 5 any compensationAmount from 65 to 77 passes. Both
        // fields must change together or this dialog appears.
        if (compensationAmount / 13 != genCoins) {
            g_2.a builder = new g_2.a(this);
            AlertController.b_2 params = builder.a;
            params.d = "경고!";
            params.f = "메모리 변조가 감지되었습니다.";
            params.m = false;
            BanDialogListener listener = new BanDialogListener(this);
            params.g = "앱 종료";
            params.h = listener;
            builder.j();
            intact = false;
        }
        return intact;
    }


    public final void hideSlotImage(int slot){
        switch(slot){
            // Slots run from 1 to 7, and any other number hides nothing.
            case 1: avatarImage.setVisibility(View.GONE);break;
            case 2: friendIcon2.setVisibility(View.GONE);break;
            case 3: backImage.setVisibility(View.GONE);break;
            case 4: fourthImageView.setVisibility(View.GONE);break;
            case 5: friendIcon5.setVisibility(View.GONE);break;
            case 6: cameraImage.setVisibility(View.GONE);break;
            case 7: profileImage.setVisibility(View.GONE);break;
        }
    }


    public final h_2<String> insertPhoneNumber(String phoneNumber, String adid){

        Map<String, Object> data = new HashMap<>();
        data.put("phonenumber", phoneNumber);
        data.put("adid", adid);

        d.d.c.s.i_2 functions = cloudFunctions;
        d.d.c.s.m options = new d.d.c.s.m();
        // The task yields the function's result cast to String. A result of any other type makes
        // the task fail on the cast.
        return d.d.c.s.i_2.h.a.k(new d.d.c.s.e_2(functions))
                .k(new d.d.c.s.f_2(functions, "insertPhoneNumberToadidInfo", data, options))
                .i(new d.d.a.b.m.b_2() {
                    @Override
                    public Object a(h_2 task) throws Exception {

                        String result = (String) ((d.d.c.s.o)task.n()).a;
                        return result;
                    }
                });
    }


    /**
     * Starts a new match, or a simulated one when imaginaryRoomEnabled is set.
     */
    public final void startMatching() {
        isCancelled = false;

        // This branch makes no server call, and the partner is shown after a random wait.
        if (imaginaryRoomEnabled) {
            closeImage.setVisibility(View.VISIBLE);
            messages.clear();
            chatAdapter2.notifyDataSetChanged();
            messages.add(new ChatForm("", "", "", "1", "announcement", getPrivacyNotice()));

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeImage.setVisibility(View.GONE);
                    lookingForText.setText("" + partnerName);
                    // Waits 0 ms, buzzes 50, pauses 200, buzzes 50. The -1 plays the pattern once.
                    long[] pattern = new long[]{0, 50, 200, 50};
                    vibrator.vibrate(pattern, -1);
                    messages.add(new ChatForm("", "", "", "1", "announcement", "상대방과 연결되었습니다!"));
                    chatAdapter2.notifyDataSetChanged();
                }
            }, random.nextInt(5000) + 1500);
            chatAdapter2.notifyDataSetChanged();
        }
        else{
            boolean networkReady = false;

            // Clears this device's old entries in each room tree. This is skipped while deviceId
            // is still empty.
            if (!deviceId.equals("")) {
                cacheHelper.i(roomName).i(deviceId).l(null);
                chatRoomsRef.i(roomName).i(deviceId).l(null);
                inventoryHelper.i(roomName).i(deviceId).l(null);
                connectionRef.i(roomName).i(deviceId).l(null);
                presenceRef.i(roomName).i(deviceId).l(null);
            }


            // Any exception here, such as a null network info, counts as offline.
            try{
                getActiveNetworkInfo2().isConnected();
                networkReady=true;
            }
            catch(Exception e){
                Toast.makeText(this, "네트워크 연결 후 이용해 주세요.", Toast.LENGTH_SHORT).show();
                networkReady = false;
            }

            // The string "null" means no gender has been chosen yet.
            if(networkReady && !gender.equals("null")) {

                random.nextInt(3);


                connectionState = 1;

                // isMatching blocks a second request while one is pending, so repeated taps only
                // show a toast.
                if (!isMatching) {

                    isMatching = true;

                    // When already in a chat, the partner first gets a leave notice and then their
                    // node is removed. Otherwise only this device's checker entries are cleared.
                    if (busy) {
                        getBoxByIndex(roomIndex).i(roomName).i(partnerName).k().l(new ChatForm("", "", "" + deviceId, "announcement", "" + deviceId, "상대방이 종료하였습니다."));
                        try {
                            getBoxByIndex(roomIndex).i(roomName).i(partnerName).l(null);
                        } catch (Exception e) {

                        }
                    } else {
                        checkerRef.i(roomName).i("checker").i(deviceId).l(null);
                        checkerRef.i(roomName).i("checker_b").i(deviceId).l(null);
                    }


                    resetChatState();

                    messages.clear();
                    chatAdapter2.notifyDataSetChanged();

                    messages.add(new ChatForm("", "", "", "1", "announcement", getPrivacyNotice()));
                    if(genderFilter){
                        messages.add(new ChatForm("", "", "", "1", "announcement", "이성을 기다리는 중 입니다.."));
                    }
                    else {
                        messages.add(new ChatForm("", "", "", "1", "announcement", "상대방을 기다리는 중 입니다.."));
                    }
                    chatAdapter2.notifyDataSetChanged();
                    closeImage.setVisibility(View.VISIBLE);
                    // A value from 0 to 999, sent as "check" with the request.
                    checkCode = random.nextInt(1000);



                    Map<String, Object> data = new HashMap<>();
                    data.put("adid", adId);
                    data.put("gender", gender);
                    // localIp is stored encrypted and is sent decrypted.
                    data.put("ip", cipher.decrypt(localIp));
                    data.put("arr", blockedUsers);
                    data.put("deviceid", deviceId);
                    data.put("check", checkCode);
                    data.put("platform", "android");
                    data.put("isusegen", genderFilter);

                    d.d.c.s.i_2 functions = cloudFunctions;
                    d.d.c.s.m options = new d.d.c.s.m();
                    d.d.c.s.i_2.h.a.k(new d.d.c.s.e_2(functions))
                            .k(new d.d.c.s.f_2(functions, "matchingfunction", data, options))
                            .i(new TokenContinuation(this));

                }
                else{
                    Toast.makeText(MainActivity.this, "찾는 중 입니다.", Toast.LENGTH_SHORT).show();
                }


            }
            else if(gender.equals("null")){
                Toast.makeText(MainActivity.this, "성별을 선택해주세요.", Toast.LENGTH_SHORT).show();
            }

        }
    }


    public final e_2 getProfilesRef(){
        e_2 reference;
        // Returns the opposite list: "m" reads "w", and any other value, including "null", reads
        // "m".
        if(gender.equals("m")) reference = profileDb.i("profiles").i("w");
        else reference = profileDb.i("profiles").i("m");
        return reference;
    }


    public final h_2 sendIntroToServer(String adid, String gender, String myIntro, String pathup){
        Map<String, Object> data = new HashMap<>();
        data.put("adid", adid);
        data.put("gender", gender);
        // Age comes from the myAge field, not from a parameter.
        data.put("age", myAge);
        data.put("intro", myIntro);
        data.put("pathup", pathup);

        d.d.c.s.i_2 functions = cloudFunctions;
        d.d.c.s.m options = new d.d.c.s.m();
        return d.d.c.s.i_2.h.a.k(new d.d.c.s.e_2(functions))
                .k(new d.d.c.s.f_2(functions, "introToServer", data, options))
                .i(new DataSnapshotParser(this));
    }

}

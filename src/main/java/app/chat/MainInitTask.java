package app.chat;

import android.os.Bundle;
import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainInitTask implements Runnable {

    public final MainActivity activity;

    public MainInitTask(MainActivity ref) {
        this.activity = ref;
    }

    @Override
    public void run() {

        activity.savedState = new Bundle();
        activity.savedState.putString("item_name", "GEN코인");
        activity.savedState.putDouble("value", 1);
        activity.savedState.putString("virtual_currency_name", "GEN코인");

        try {
            activity.loadingIconAnimation.stop();
        } catch(NullPointerException e) {

        }

        String userprofile = MainActivity.userprofile;

        activity.loadingIcon.setVisibility(View.GONE);

        //푸시 토큰 확인
        d.d.c.u.w tokenStore = FirebaseInstanceId.i;
        Task<d.d.c.u.o> tokenTask = FirebaseInstanceId.getInstance(d.d.c.c_2.c()).f();
        PushTokenListener tokenListener = new PushTokenListener(activity);
        tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenListener);


        activity.database.i(activity.adId).i("match_info").d(activity.matchListener);


        activity.database.i(activity.adId).i("push_alarm").a(activity.pushListener);


        activity.database.i(activity.adId).i("link").a(activity.linkListener);


        activity.database.i(activity.adId).i("link_reply").a(activity.linkReplyListener);

        activity.database.i(activity.adId).i("coinlog").a(activity.coinExpiryListener);

        activity.database.i(activity.adId).i("freedone").a(activity.messageListener2);

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        Date now = new Date(System.currentTimeMillis());
        String dateText = dateFormat.format(now);
        String timeText = timeFormat.format(now);

        //접속 시 코인 잔액 기록

        activity.database.i(activity.adId).i("coinlog").i(dateText).i(timeText).l("(접속)" + activity.genCoins);


        d.d.c.n.l uploadKeysRef = activity.database.i(activity.adId).i("profile_upload_keys");
        ProfileUploadListener uploadKeysListener = new ProfileUploadListener(activity);
        uploadKeysRef.b(new d.d.c.n.s.s0(uploadKeysRef.a_4, uploadKeysListener, uploadKeysRef.e()));

        activity.database.i(activity.adId).i("friends").a(activity.registerListener);

        activity.database.i(activity.adId).i("profileGrant").d(activity.approvalListener);


        activity.database.i(activity.adId).i("newfriend_request").a(activity.friendRequestListener);



        activity.database.i(activity.adId).i("request_accepted").a(activity.requestAcceptedListener);

        d.d.c.n.l phoneNumberRef = activity.database.i(activity.adId).i("phonenumber");
        TrialExpiryListener phoneNumberListener = new TrialExpiryListener(activity);
        phoneNumberRef.b(new d.d.c.n.s.s0(phoneNumberRef.a_4, phoneNumberListener, phoneNumberRef.e()));

        //저장된 프로필 이미지가 없으면 내려받는다
        boolean hasSavedPhoto = false;
        String filesPath = activity.getFilesDir().toString();
        File folder = new File(filesPath);
        try {
            for (File f : folder.listFiles()) {
                String child = f.getName();
                String target = f.getPath();
                File tester = new File(target);
                if (tester.exists()) {
                    if (child.contains("my_profile_image")) {
                        hasSavedPhoto = true;
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {}
        if (hasSavedPhoto == false) {
            File myprofile = new File(activity.getFilesDir(), "my_profile_image" + System.currentTimeMillis() + ".jpg");
            d.d.c.a0.a0 downloadTask = d.d.c.a0.d_2.b().d().f("profiles/" + activity.adId + "/myprofile.jpg").h(myprofile);
            downloadTask.u(new ProfilePhotoSuccessListener(activity, myprofile));
            downloadTask.t(new NoOpFailureListener(activity));
        }

        if (!activity.initDone) {
            activity.initDone = true;
        }
    }
}

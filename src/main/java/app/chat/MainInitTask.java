/*
 * Runs once the main activity is ready and wires it to its backend. It fills an analytics-style
 * bundle, hides the loading icon and requests the push token. It attaches the activity's listeners
 * under the database node keyed by adId and writes a login coin-balance entry. It then downloads
 * the profile photo if none is stored locally and finally marks initialisation done. Every
 * database path is built from activity.adId and activity.database, so both must be set before run
 * is called.
 */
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
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageTask;

public class MainInitTask implements Runnable {

    public final MainActivity activity;

    public MainInitTask(MainActivity ref) {
        this.activity = ref;
    }

    @Override
    public void run() {

        // A fresh Bundle replaces any earlier one on every run, carrying the item name, a value of
        // 1 and the currency name.
        activity.savedState = new Bundle();
        activity.savedState.putString("item_name", "GEN코인");
        activity.savedState.putDouble("value", 1);
        activity.savedState.putString("virtual_currency_name", "GEN코인");

        // If the animation reference is null, the stop call throws NullPointerException, which is
        // caught so that hiding the icon below still runs.
        try {
            activity.loadingIconAnimation.stop();
        } catch(NullPointerException e) {

        }

        activity.loadingIcon.setVisibility(View.GONE);

        //푸시 토큰 확인
        Task<InstanceIdResult> tokenTask = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId();
        PushTokenListener tokenListener = new PushTokenListener(activity);
        // The token result is delivered on the main thread, so PushTokenListener may touch the
        // activity and its preferences directly.
        tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenListener);


        // The listeners below are the activity's own fields. Running this task twice would attach
        // each of them a second time and double their callbacks.
        activity.database.child(activity.adId).child("match_info").addValueEventListener(activity.matchListener);


        activity.database.child(activity.adId).child("push_alarm").addChildEventListener(activity.pushListener);


        activity.database.child(activity.adId).child("link").addChildEventListener(activity.linkListener);


        activity.database.child(activity.adId).child("link_reply").addChildEventListener(activity.linkReplyListener);

        activity.database.child(activity.adId).child("coinlog").addChildEventListener(activity.coinExpiryListener);

        activity.database.child(activity.adId).child("freedone").addChildEventListener(activity.messageListener2);

        // Both formats use Locale.KOREA. The log key is therefore a date node with a time child,
        // for example coinlog/<yyyy-MM-dd>/<HH:mm:ss>.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.KOREA);
        Date now = new Date(System.currentTimeMillis());
        String dateText = dateFormat.format(now);
        String timeText = timeFormat.format(now);

        //접속 시 코인 잔액 기록

        activity.database.child(activity.adId).child("coinlog").child(dateText).child(timeText).setValue("(접속)" + activity.genCoins);


        com.google.firebase.database.Query uploadKeysRef = activity.database.child(activity.adId).child("profile_upload_keys");
        ProfileUploadListener uploadKeysListener = new ProfileUploadListener(activity);
        // The upload-keys listener is wrapped in a ValueEventRegistration built from the query's
        // repo and spec, which attaches it as a value listener on profile_upload_keys.
        uploadKeysRef.addEventRegistration(new com.google.firebase.database.core.ValueEventRegistration(uploadKeysRef.repo, uploadKeysListener, uploadKeysRef.getSpec()));

        activity.database.child(activity.adId).child("friends").addChildEventListener(activity.registerListener);

        activity.database.child(activity.adId).child("profileGrant").addValueEventListener(activity.approvalListener);


        activity.database.child(activity.adId).child("newfriend_request").addChildEventListener(activity.friendRequestListener);



        activity.database.child(activity.adId).child("request_accepted").addChildEventListener(activity.requestAcceptedListener);

        com.google.firebase.database.Query phoneNumberRef = activity.database.child(activity.adId).child("phonenumber");
        TrialExpiryListener phoneNumberListener = new TrialExpiryListener(activity);
        // TrialExpiryListener is registered on the phonenumber node in the same way, so it
        // receives that node's full value on each change.
        phoneNumberRef.addEventRegistration(new com.google.firebase.database.core.ValueEventRegistration(phoneNumberRef.repo, phoneNumberListener, phoneNumberRef.getSpec()));

        //저장된 프로필 이미지가 없으면 내려받는다
        boolean hasSavedPhoto = false;
        String filesPath = activity.getFilesDir().toString();
        File folder = new File(filesPath);
        try {
            // listFiles returns null when the path cannot be listed. The resulting
            // NullPointerException is caught and leaves hasSavedPhoto false, so the photo is
            // downloaded.
            for (File f : folder.listFiles()) {
                String child = f.getName();
                String target = f.getPath();
                File tester = new File(target);
                if (tester.exists()) {
                    // The match is by substring, so any earlier timestamped file such as
                    // my_profile_image1700.jpg counts as a saved photo.
                    if (child.contains("my_profile_image")) {
                        hasSavedPhoto = true;
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {}
        if (hasSavedPhoto == false) {
            // The current millisecond time is added to the name, so every download writes a new
            // file instead of overwriting an old one.
            File myprofile = new File(activity.getFilesDir(), "my_profile_image" + System.currentTimeMillis() + ".jpg");
            StorageTask downloadTask = FirebaseStorage.getInstance().getReference().child("profiles/" + activity.adId + "/myprofile.jpg").getFile(myprofile);
            downloadTask.addOnSuccessListener(new ProfilePhotoSuccessListener(activity, myprofile));
            downloadTask.addOnFailureListener(new NoOpFailureListener(activity));
        }

        // initDone only ever moves from false to true here, so other code can test it to see
        // whether this setup has run.
        if (!activity.initDone) {
            activity.initDone = true;
        }
    }
}

package app.chat;

import android.net.Uri;
import android.widget.Toast;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

/**
 * Listens on a d.d.c.n.o. Every b() call may update profileKey, but publishing happens only while
 * profilePosting is set, and each path clears profilePosting again.
 */
public class ProfileUploadListener implements d.d.c.n.o {
    public final MainActivity activity;

    public ProfileUploadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(d.d.c.n.b_2 dataSnapshot) {
        // When c() returns null, profileKey keeps its previous value.
        if (dataSnapshot.c() != null) {
            activity.profileKey = dataSnapshot.c().toString();
            String s = dataSnapshot.c().toString();
        }

        if (activity.profilePosting) {
            // An empty profilePhotoPath means there is no photo to send, so the profile is reported as
            // posted at once.
            if (activity.profilePhotoPath.equals("")) {
                activity.showAlert("게시 완료!", "프로필이 게시되었습니다.");
                activity.profilePosting = false;
            } else {
                String myPhotoPath = "profiles/" + activity.adId + "/myprofile.jpg";
                d.d.c.a0.i_2 photoRef = activity.auth.f(myPhotoPath);

                if (!activity.profilePhotoPath.equals("")) {
                    Uri file = Uri.fromFile(new File(activity.profilePhotoPath));

                    d.c.a.a.e_2.g(file != null, "uri cannot be null");
                    d.d.c.a0.h0 uploadTask = new d.d.c.a0.h0(photoRef, null, file, null);

                    uploadTask.B();
                    d.d.c.a0.a0 task = uploadTask;
                    activity.photoUploadTask = uploadTask;
                    // profileGrant is reset to "not yet" before the upload finishes. need_grant is
                    // written, and photoNeedsGrant cleared, only on success.
                    if (activity.photoNeedsGrant) {
                        activity.database.i(activity.adId).i("profileGrant").l("not yet");
                    }
                    task.t(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(activity, "사진 전송 실패 다른 사람들에게 기본이미지로 나옵니다.", Toast.LENGTH_SHORT).show();
                            // On failure profilePosting is cleared but photoNeedsGrant stays set.
                            activity.profilePosting = false;
                        }
                    });
                    task.u(new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object result) {
                            d.d.c.a0.h0.b_2 snapshot = (d.d.c.a0.h0.b_2) result;
                            String banReason = MainActivity.banReason;
                            activity.showAlert("게시 완료!", "프로필이 게시되었습니다.");
                            String k = "profiles/" + activity.adId + "/myprofile.jpg";
                            if(activity.photoNeedsGrant){
                                activity.profileDb.i("need_grant").i(activity.adId).l(k+"");
                                activity.photoNeedsGrant = false;
                            }
                            activity.profilePosting = false;
                        }
                    });
                }
            }
            // saveProfile runs one second later on both branches, whether or not the upload has
            // finished.
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String profileKey = activity.profileKey;
                    activity.saveProfile();
                }
            }, 1000);
        }
    }

    @Override
    public void a(d.d.c.n.c_2 databaseError) {

    }
}

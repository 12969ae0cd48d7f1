package app.chat;

import android.net.Uri;
import android.widget.Toast;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import com.google.firebase.database.ValueEventListener;

/**
 * Listens on a ValueEventListener. Every onDataChange() call may update profileKey, but publishing happens only while
 * profilePosting is set, and each path clears profilePosting again.
 */
public class ProfileUploadListener implements com.google.firebase.database.ValueEventListener {
    public final MainActivity activity;

    public ProfileUploadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        // When getValue() returns null, profileKey keeps its previous value.
        if (dataSnapshot.getValue() != null) {
            activity.profileKey = dataSnapshot.getValue().toString();
        }

        if (activity.profilePosting) {
            // An empty profilePhotoPath means there is no photo to send, so the profile is reported as
            // posted at once.
            if (activity.profilePhotoPath.equals("")) {
                activity.showAlert("게시 완료!", "프로필이 게시되었습니다.");
                activity.profilePosting = false;
            } else {
                String myPhotoPath = "profiles/" + activity.adId + "/myprofile.jpg";
                com.google.firebase.storage.StorageReference photoRef = activity.storageRoot.child(myPhotoPath);

                if (!activity.profilePhotoPath.equals("")) {
                    Uri file = Uri.fromFile(new File(activity.profilePhotoPath));

                    d.c.a.a.e_2.g(file != null, "uri cannot be null");
                    com.google.firebase.storage.UploadTask uploadTask = new com.google.firebase.storage.UploadTask(photoRef, null, file, null);

                    uploadTask.queue();
                    com.google.firebase.storage.StorageTask task = uploadTask;
                    activity.photoUploadTask = uploadTask;
                    // profileGrant is reset to "not yet" before the upload finishes. need_grant is
                    // written, and photoNeedsGrant cleared, only on success.
                    if (activity.photoNeedsGrant) {
                        activity.database.child(activity.adId).child("profileGrant").setValue("not yet");
                    }
                    task.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(activity, "사진 전송 실패 다른 사람들에게 기본이미지로 나옵니다.", Toast.LENGTH_SHORT).show();
                            // On failure profilePosting is cleared but photoNeedsGrant stays set.
                            activity.profilePosting = false;
                        }
                    });
                    task.addOnSuccessListener(new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object result) {
                            activity.showAlert("게시 완료!", "프로필이 게시되었습니다.");
                            String k = "profiles/" + activity.adId + "/myprofile.jpg";
                            if(activity.photoNeedsGrant){
                                activity.profileDb.child("need_grant").child(activity.adId).setValue(k+"");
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
                    activity.saveProfile();
                }
            }, 1000);
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

    }
}

/*
 * Confirms a profile deletion. When an advertising ID is known, it clears the nickname, age, intro
 * and photo nodes under that ID, resets the matching fields and labels on MainActivity, then
 * reports completion and saves the emptied profile.
 */
package app.chat;

import android.content.DialogInterface;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.blogspot.peltetix.chatchat.R;

public class DeleteProfileClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DeleteProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // With an empty adId nothing happens at all, not even the alert, since every database path
        // is keyed by it.
        if (!this.activity.adId.equals("")) {
            this.activity.database.child(this.activity.adId).child("mynick").setValue(null);
            this.activity.database.child(this.activity.adId).child("myage").setValue(null);
            this.activity.database.child(this.activity.adId).child("myintro").setValue(null);
            MainActivity.deleteProfile(this.activity);
            // Local fields are cleared right after the database calls are issued, without waiting
            // for them to complete.
            this.activity.newFriendImage.setImageResource(R.drawable.white_gallery);
            this.activity.database.child(this.activity.adId).child("myphoto").setValue(null);
            this.activity.profilePhotoPath = "";
            this.activity.myNickname = "";
            this.activity.myAge = 0;
            this.activity.myIntro = "";
            this.activity.introLabel.setText("자기소개:");
            this.activity.ageView.setText("나이:");
            this.activity.genderText.setText("성별:");
            this.activity.showAlert("삭제 완료!", "");
            this.activity.uploadProfileImage("사진이 이미 삭제된 상태입니다.");
            this.activity.saveProfile();
        }
    }
}

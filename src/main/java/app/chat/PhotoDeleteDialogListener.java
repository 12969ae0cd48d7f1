/*
 * Long-pressing the profile photo opens a confirmation dialog. Confirming clears the photo on
 * screen and in the database, then calls uploadProfileImage. Cancelling does nothing.
 */
package app.chat;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.blogspot.peltetix.chatchat.R;

public class PhotoDeleteDialogListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public PhotoDeleteDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(activity);
        deleteDialog.setTitle("");
        deleteDialog.setMessage("삭제");
        // Not cancelable, so the dialog closes only through one of its two buttons.
        deleteDialog.setCancelable(false);
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming clears the image, removes "myphoto", resets "profileGrant" and
                // empties profilePhotoPath. A later profile post then takes the no-photo path.
                activity.newFriendImage.setImageResource(R.drawable.white_gallery);
                activity.database.child(activity.adId).child("myphoto").setValue(null);
                activity.database.child(activity.adId).child("profileGrant").setValue("not yet");
                activity.profilePhotoPath = "";
                // Runs after profilePhotoPath has been emptied and passes the notice that the
                // photo is already deleted.
                activity.uploadProfileImage("사진이 이미 삭제된 상태입니다.");
            }
        };
        deleteDialog.setPositiveButton("확인", confirmListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        deleteDialog.setNegativeButton("취소", cancelListener);
        deleteDialog.show();
        // Returning false reports the long click as not consumed, so other handling of the same
        // press is not suppressed.
        return false;
    }
}

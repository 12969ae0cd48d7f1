package app.chat;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.blogspot.peltetix.chatchat.R;

/**
 * A long press asks for confirmation before removing the user's photo.
 */
public class PhotoDeleteDialogListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public PhotoDeleteDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        c.b.c.g_2.a deleteDialog = new c.b.c.g_2.a(activity);
        AlertController.b_2 params = deleteDialog.a;
        params.d = "";
        params.f = "삭제";
        params.m = false;
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming clears the image, removes "myphoto", resets "profileGrant" and
                // empties draftText. A later profile post then takes the no-photo path.
                activity.newFriendImage.setImageResource(R.drawable.white_gallery);
                activity.database.i(activity.adId).i("myphoto").l(null);
                activity.database.i(activity.adId).i("profileGrant").l("not yet");
                activity.draftText = "";
                activity.showMessage("사진이 이미 삭제된 상태입니다.");
            }
        };
        params.g = "확인";
        params.h = confirmListener;
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        params.i = "취소";
        params.j = cancelListener;
        deleteDialog.j();
        // Returning false leaves the long press unconsumed, so a click listener on the view can
        // still fire.
        return false;
    }
}

/*
 * After the photo task succeeds, it shows the local file in the profile image view and stores that
 * file's path under adId/myphoto. Both steps use the same file, so the view and the stored value
 * match.
 */
package app.chat;

import android.net.Uri;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

public class ProfilePhotoSuccessListener implements OnSuccessListener {
    public final MainActivity activity;
    public final File photoFile;

    public ProfilePhotoSuccessListener(MainActivity activity, File file) {
        this.activity = activity;
        this.photoFile = file;
    }

    @Override
    public void onSuccess(Object o) {
        this.activity.newFriendImage.setImageURI(Uri.parse(this.photoFile.getPath()));
        this.activity.database.child(this.activity.adId).child("myphoto").setValue(this.photoFile.getPath());
    }
}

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
        d.d.c.a0.c_2.a snapshot = (d.d.c.a0.c_2.a) o;
        this.activity.newFriendImage.setImageURI(Uri.parse(this.photoFile.getPath()));
        MainActivity mainActivity = this.activity;
        mainActivity.database.i(mainActivity.adId).i("myphoto").l(this.photoFile.getPath());
    }
}

package app.chat;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

public class UploadSuccessListener implements OnSuccessListener {

    public final PhotoUploadSuccessListener owner;

    public UploadSuccessListener(PhotoUploadSuccessListener succListener) {
        this.owner = succListener;
    }

    @Override
    public void onSuccess(Object o) {
        owner.activity.progressBarDownPic.setVisibility(View.GONE);
    }
}

package app.chat;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

public class UploadFailListener implements OnFailureListener  {

    public final PhotoUploadSuccessListener owner;

    public UploadFailListener(PhotoUploadSuccessListener succListener) {
        this.owner = succListener;
    }

    @Override
    public void onFailure(Exception exception) {
        owner.activity.progressBarDownPic.setVisibility(View.GONE);
    }
}

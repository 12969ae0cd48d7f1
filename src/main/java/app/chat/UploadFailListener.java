package app.chat;

import android.view.View;

public class UploadFailListener implements d.d.a.b.m.e_2  {

    public final PhotoUploadSuccessListener owner;

    public UploadFailListener(PhotoUploadSuccessListener succListener) {
        this.owner = succListener;
    }

    @Override
    public void c(Exception exception) {
        owner.activity.downloadProgress.setVisibility(View.GONE);
    }
}

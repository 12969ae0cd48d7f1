package app.chat;

import android.view.View;

public class UploadSuccessListener implements d.d.a.b.m.f_2 {

    public final PhotoUploadSuccessListener owner;

    public UploadSuccessListener(PhotoUploadSuccessListener succListener) {
        this.owner = succListener;
    }

    @Override
    public void d(Object o) {
        owner.activity.downloadProgress.setVisibility(View.GONE);
    }
}

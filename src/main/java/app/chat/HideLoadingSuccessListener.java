package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity.UploadTask;

public class HideLoadingSuccessListener implements d.d.a.b.m.f_2 {
    public final UploadTask parentTask;

    public HideLoadingSuccessListener(UploadTask uploadTask) {
        this.parentTask = uploadTask;
    }

    @Override
    public void d(Object result) {
        this.parentTask.activity.progressBar.setVisibility(View.GONE);
    }
}

package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity.UploadTask;

public class HideLoadingFailureListener implements d.d.a.b.m.e_2 {
    public final UploadTask parentTask;

    public HideLoadingFailureListener(UploadTask uploadTask) {
        this.parentTask = uploadTask;
    }

    @Override
    public void c(Exception exc) {
        this.parentTask.activity.progressBar.setVisibility(View.GONE);
    }
}

/*
 * Hides the progress bar of the owning download listener's activity when the task fails, so the
 * spinner does not stay up after an error; the exception is ignored.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity.DownloadSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;

public class HideLoadingFailureListener implements OnFailureListener {
    public final DownloadSuccessListener parentTask;

    public HideLoadingFailureListener(DownloadSuccessListener uploadTask) {
        this.parentTask = uploadTask;
    }

    @Override
    public void onFailure(Exception exc) {
        this.parentTask.activity.progressBar.setVisibility(View.GONE);
    }
}

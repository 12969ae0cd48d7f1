/*
 * Hides the progress bar of the owning download listener's activity once the task succeeds; the
 * result object is ignored.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity.DownloadSuccessListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class HideLoadingSuccessListener implements OnSuccessListener {
    public final DownloadSuccessListener parentTask;

    public HideLoadingSuccessListener(DownloadSuccessListener uploadTask) {
        this.parentTask = uploadTask;
    }

    @Override
    public void onSuccess(Object result) {
        this.parentTask.activity.progressBar.setVisibility(View.GONE);
    }
}

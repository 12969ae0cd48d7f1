/*
 * When deleting the downloaded photo from storage fails, hides the download progress bar of the
 * chat activity, reached through the ChatPhotoDownloadSuccessListener that created this listener.
 */
package app.chat;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

public class ChatPhotoDeleteFailListener implements OnFailureListener  {

    public final ChatPhotoDownloadSuccessListener owner;

    public ChatPhotoDeleteFailListener(ChatPhotoDownloadSuccessListener succListener) {
        this.owner = succListener;
    }

    @Override
    public void onFailure(Exception exception) {
        owner.activity.progressBarDownPic.setVisibility(View.GONE);
    }
}

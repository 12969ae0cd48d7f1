/*
 * When the storage delete succeeds, hides the chat activity's download progress bar, reaching the
 * activity through the ChatPhotoDownloadSuccessListener passed in.
 */
package app.chat;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

public class ChatPhotoDeleteSuccessListener implements OnSuccessListener {

    public final ChatPhotoDownloadSuccessListener owner;

    public ChatPhotoDeleteSuccessListener(ChatPhotoDownloadSuccessListener succListener) {
        this.owner = succListener;
    }

    @Override
    public void onSuccess(Object o) {
        owner.activity.progressBarDownPic.setVisibility(View.GONE);
    }
}

/*
 * When a chat photo download fails, shows a short toast, hides the download progress bar and puts
 * "0" into dlpicpathHashMap under the activity's current picnameofdb, so that entry holds "0"
 * instead of a file path.
 */
package app.chat;

import android.view.View;
import android.widget.Toast;

import com.blogspot.peltetix.chatchat.Friend_chat_Activity;
import com.google.android.gms.tasks.OnFailureListener;

public class ChatPhotoDownloadFailListener implements OnFailureListener {

    public final Friend_chat_Activity activity;

    public ChatPhotoDownloadFailListener(Friend_chat_Activity ref) {
        activity = ref;
    }

    @Override
    public void onFailure(Exception exception) {
        Toast.makeText(activity, "로딩 실패", Toast.LENGTH_SHORT).show();
        activity.progressBarDownPic.setVisibility(View.GONE);
        activity.dlpicpathHashMap.put(activity.picnameofdb, "0");
    }
}

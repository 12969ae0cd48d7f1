/*
 * Runs after a chat photo download finishes. It records the local file path in dlpicpathHashMap,
 * sets the message at photoIndex to that path, then deletes the photo from storage; main-thread
 * listeners hide the progress bar once the delete ends.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.Friend_chat_Activity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class ChatPhotoDownloadSuccessListener implements OnSuccessListener {

    public final Friend_chat_Activity activity;
    public final int photoIndex;
    public ChatPhotoDownloadSuccessListener(Friend_chat_Activity activity, int photoIndex) {
        this.activity = activity;
        this.photoIndex = photoIndex;
    }

    @Override
    public void onSuccess(Object result) {
        String path = activity.downloadFile.getPath();
        activity.dlpicpathHashMap.put(activity.picnameofdb, path);


        activity.progressBarDownPic.setProgress(100);
        activity.messages.get(photoIndex).setTextme(path);

        //받은 뒤 저장소의 파일 처리
        Task<Void> storageTask = activity.storageRef.child(activity.storageroot + "/room0/" + activity.picnameofdb + ".jpg").delete();
        ChatPhotoDeleteSuccessListener successListener = new ChatPhotoDeleteSuccessListener(this);
        // Both delete callbacks run on the main thread, where they may change the progress bar
        // view.
        Executor executor = TaskExecutors.MAIN_THREAD;
        storageTask.addOnSuccessListener(executor, successListener);
        storageTask.addOnFailureListener(executor, new ChatPhotoDeleteFailListener(this));
        // The bar is hidden at once, before the delete finishes, and the delete listeners hide it
        // again.
        activity.progressBarDownPic.setVisibility(View.GONE);
    }
}

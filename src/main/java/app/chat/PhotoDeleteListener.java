/*
 * Shows a confirmation alert once a photo deletion task succeeds; the task's result is ignored.
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public class PhotoDeleteListener implements OnSuccessListener {
    public final MainActivity activity;

    public PhotoDeleteListener(MainActivity activity){
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object result) {
        activity.showAlert( "삭제 완료!",  "게시되었던 사진이 삭제되었습니다.");
    }
}

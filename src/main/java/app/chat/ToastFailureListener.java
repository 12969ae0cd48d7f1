/*
 * A failure listener that shows a short toast with the message given at construction. The
 * exception is ignored, and a null message appears as the text null.
 */
package app.chat;

import android.widget.Toast;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class ToastFailureListener implements OnFailureListener {
    public final MainActivity activity;
    public final String message;

    public ToastFailureListener(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onFailure(Exception e) {
        Toast.makeText(this.activity, new StringBuilder("").append(this.message).toString(), Toast.LENGTH_SHORT).show();
    }
}

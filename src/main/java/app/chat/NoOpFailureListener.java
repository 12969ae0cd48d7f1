/*
 * A failure listener that ignores errors; the activity argument is accepted but not stored.
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class NoOpFailureListener implements OnFailureListener {
    public NoOpFailureListener(MainActivity activity) {}

    @Override
    public void onFailure(Exception e) {
    }
}

/*
 * Implements the empty FriendRequestAdapter.PhotoClickHandler interface and only stores the
 * activity passed in.
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class RequestPhotoClickHandler implements FriendRequestAdapter.PhotoClickHandler {
    public final MainActivity activity;

    public RequestPhotoClickHandler(MainActivity activity) {
        this.activity = activity;
    }
}

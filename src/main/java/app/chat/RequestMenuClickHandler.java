/*
 * Implements FriendRequestAdapter.MenuClickHandler, which has no methods, and only keeps the
 * activity it was given.
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class RequestMenuClickHandler implements FriendRequestAdapter.MenuClickHandler {
    public final MainActivity activity;

    public RequestMenuClickHandler(MainActivity activity) {
        this.activity = activity;
    }
}

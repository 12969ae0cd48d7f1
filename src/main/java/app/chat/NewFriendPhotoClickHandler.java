/*
 * Implements NewFriendAdapter.PhotoClickHandler with no methods of its own and only keeps the
 * given activity.
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class NewFriendPhotoClickHandler implements NewFriendAdapter.PhotoClickHandler {
    public final MainActivity activity;

    public NewFriendPhotoClickHandler(MainActivity activity){
        this.activity = activity;
    }
}

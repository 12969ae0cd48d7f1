/*
 * Handles a tap on a friend request's photo. It reaches the activity through the adapter's photo
 * handler and opens the viewer with that row's stored photo path.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import com.blogspot.peltetix.chatchat.SeeDownPic;

import java.util.Objects;

/**
 * Opens SeeDownPic for the photo of row position in requestProfiles. photoClickHandler must be a
 * RequestPhotoClickHandler.
 */
public class ImageClickListener implements View.OnClickListener {
    public final FriendRequestAdapter adapter;
    public final int position;

    public ImageClickListener(FriendRequestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        RequestPhotoClickHandler photoHandler = (RequestPhotoClickHandler) adapter.photoClickHandler;

        // A null handler throws here, before the try block, so that exception is not swallowed.
        Objects.requireNonNull(photoHandler);

        try {
            // A path of "default" makes the tap do nothing. Any exception, such as a position no
            // longer in requestProfiles, is swallowed.
            if (!photoHandler.activity.requestProfiles.get(position).getPhotopath().equals("default")) {
                Intent intent = new Intent(photoHandler.activity, SeeDownPic.class);
                // The viewer receives the row's photo path under the "downimage" extra.
                intent.putExtra("downimage", photoHandler.activity.requestProfiles.get(position).getPhotopath());
                photoHandler.activity.startActivity(intent);
            }
        } catch (Exception ignored) {

        }
    }
}

/*
 * Opens the full-size viewer for a new-friend board photo when its thumbnail is tapped, reading
 * the profile through the adapter's click handler and its activity.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import com.blogspot.peltetix.chatchat.SeeDownPic;

import java.util.Objects;

public class PhotoClickListener implements View.OnClickListener {
    public final NewFriendAdapter adapter;
    public final int position;

    public PhotoClickListener(NewFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NewFriendPhotoClickHandler holder = (NewFriendPhotoClickHandler) adapter.photoClickHandler;
        // A null handler throws here, outside the try; any failure inside it, such as a stale
        // position, is ignored and nothing opens.
        Objects.requireNonNull(holder);
        // 기본 사진이 아니면 크게 보기
        try {
            if (!holder.activity.newFriendBoardProfiles.get(position).getPhotopath().equals("default")) {
                Intent seeFriendPic = new Intent(holder.activity, SeeDownPic.class);
                seeFriendPic.putExtra("downimage", holder.activity.newFriendBoardProfiles.get(position).getPhotopath());
                holder.activity.startActivity(seeFriendPic);
            }
        } catch (Exception e) {
        }
    }
}

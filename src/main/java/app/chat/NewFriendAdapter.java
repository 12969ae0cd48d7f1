/*
 * Shows the profiles in the friends list as RecyclerView rows built from the newfriend_item
 * layout. onCreateViewHolder inflates a row and caches its six views in a NewFriendViewHolder.
 * onBindViewHolder fills those views from the profile at that position and attaches a photo
 * listener and an options listener, each of which keeps this adapter and the position. The list is
 * held by reference, so changes to it show up once the adapter is notified.
 */
package app.chat;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.peltetix.chatchat.R;

import java.util.ArrayList;

import app.util.StringUtils;

public class NewFriendAdapter extends RecyclerView.Adapter {
    /**
     * Both handlers start null and are set from outside. The options listener casts
     * optionsClickHandler, so it must be set before any row's button is pressed.
     */
    public PhotoClickHandler photoClickHandler = null;
    public ArrayList<UserProfile> friends;
    public Context context;
    public OptionsClickHandler optionsClickHandler = null;

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the list must not be null.
        return friends.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NewFriendAdapter.NewFriendViewHolder newFriendViewHolder = (NewFriendAdapter.NewFriendViewHolder)viewHolder;
        UserProfile userProfile = friends.get(position);
        // This is set on every bind because holders are reused between rows.
        newFriendViewHolder.timeView.setVisibility(View.VISIBLE);
        long now = System.currentTimeMillis();
        long postedAt = userProfile.getTime();
        // Whole days since the profile was posted
        String daysText = (now - postedAt) / 1000L / 60L / 60L / 24L + "일 전";
        newFriendViewHolder.timeView.setText(daysText);
        // Photo path and gender must be non-null because equals is called on them. The value
        // "default" picks a built-in picture by gender; any other value is parsed as a URI.
        if (userProfile.getPhotopath().equals("default")) {

            if (userProfile.getGender().equals("w")) {

                newFriendViewHolder.imageView.setImageResource(R.drawable.girl);
            } else {
                newFriendViewHolder.imageView.setImageResource(R.drawable.boy);
            }
        } else {
            String photoPath = userProfile.getPhotopath();
            Uri uri = Uri.parse(photoPath);
            newFriendViewHolder.imageView.setImageURI(uri);
        }
        String ageText = StringUtils.newBuilder("나이:").append(userProfile.getAge()).toString();
        newFriendViewHolder.ageView.setText(ageText);
        // Only "w" shows female (여자); every other value shows male (남자).
        if (userProfile.getGender().equals("w")) {
            newFriendViewHolder.genderView.setText("성별:여자");
        } else {
            newFriendViewHolder.genderView.setText("성별:남자");
        }
        String intro = userProfile.getIntro();
        String introText = StringUtils.newBuilder("자기소개:").append(intro).toString();
        newFriendViewHolder.introView.setText(introText);
        // Each bind creates fresh listeners that capture the position of this bind.
        PhotoClickListener photoClickListener = new PhotoClickListener(this, position);
        newFriendViewHolder.imageView.setOnClickListener(photoClickListener);
        FriendOptionsClickListener friendOptionsClickListener = new FriendOptionsClickListener(this, position);
        newFriendViewHolder.selectButton.setOnClickListener(friendOptionsClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newfriend_item, viewGroup, false);
        // The holder looks up its six views once, so later binds only set their contents.
        NewFriendViewHolder newFriendViewHolder = new NewFriendViewHolder(view);
        return newFriendViewHolder;
    }

    public NewFriendAdapter(Context context, ArrayList<UserProfile> profiles) {
        this.context = context;
        this.friends = profiles;
    }

    public interface OptionsClickHandler {}

    public interface PhotoClickHandler {}

    public class NewFriendViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView ageView;
        public TextView genderView;
        public TextView introView;
        public Button selectButton;
        public TextView timeView;

        public NewFriendViewHolder(View view) {
            super(view);

            this.imageView = view.findViewById(R.id.newfriend_image_item);
            this.ageView = view.findViewById(R.id.newfriend_age_item);
            this.genderView = view.findViewById(R.id.newfriend_gender_item);
            this.introView = view.findViewById(R.id.newfriend_intro_item);
            this.selectButton = view.findViewById(R.id.newfriend_selectbt_item);
            this.timeView = view.findViewById(R.id.newfriend_time);

        }
    }
}

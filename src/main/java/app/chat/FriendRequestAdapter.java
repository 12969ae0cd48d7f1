/*
 * RecyclerView adapter that shows UserProfile items as newfriend_item rows with an accept/decline
 * button. Binding fills in age, gender, greeting, days since the item's time and an avatar. It
 * also gives the avatar and the button new click listeners tied to the row's position.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.peltetix.chatchat.R;

import java.util.ArrayList;

public class FriendRequestAdapter extends RecyclerView.Adapter{

    /**
     * Both handler fields start null, and nothing in this class sets or reads them.
     */
    public PhotoClickHandler photoClickHandler = null;
    public MenuClickHandler menuClickHandler = null;
    public Context context;
    /**
     * Shared with the caller. Rows read it at bind time, so the caller must notify the adapter
     * after changing it.
     */
    public ArrayList<UserProfile> items;

    public FriendRequestAdapter(Context context, ArrayList<UserProfile> items) {
        this.context = context;
        this.items = items;
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarImage;
        public TextView ageText;
        public TextView genderText;
        public TextView introText;
        public Button selectButton;
        public TextView timeText;

        public FriendViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.newfriend_image_item);
            ageText = itemView.findViewById(R.id.newfriend_age_item);
            genderText = itemView.findViewById(R.id.newfriend_gender_item);
            introText = itemView.findViewById(R.id.newfriend_intro_item);
            selectButton = itemView.findViewById(R.id.newfriend_selectbt_item);
            timeText = itemView.findViewById(R.id.newfriend_time);
        }
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder always creates a FriendViewHolder.
        FriendViewHolder viewHolder = (FriendViewHolder) holder;
        String title  = "수락/거절";

        viewHolder.selectButton.setText(title);
        viewHolder.timeText.setVisibility(View.VISIBLE);

        UserProfile item = items.get(position);
        long now = System.currentTimeMillis();
        long timeDiff = now - item.getTime();
        // Counts whole days, truncated. A time 36 hours old is 129,600,000 ms, which divides down
        // to 1.5 and shows as 1.
        long days = timeDiff / 1000 / 60 / 60 / 24;
        String text = days + "일 전";
        viewHolder.timeText.setText(text);

        // A photopath of "default" picks a built-in picture by gender: "w" gets girl and anything
        // else gets boy. Any other photopath is parsed as a URI. A null photopath or gender throws
        // here.
        if (item.getPhotopath().equals("default")) {
            if (item.getGender().equals("w")) {
                viewHolder.avatarImage.setImageResource(R.drawable.girl);
            } else {
                viewHolder.avatarImage.setImageResource(R.drawable.boy);
            }
        } else {
            viewHolder.avatarImage.setImageURI(Uri.parse(item.getPhotopath()));
        }

        String age = "나이:" + item.getAge();
        viewHolder.ageText.setText(age);

        // Any gender other than "w" is labelled male.
        if (item.getGender().equals("w")) {
            viewHolder.genderText.setText("성별:여자");
        } else {
            viewHolder.genderText.setText("성별:남자");
        }

        String intro = "자기소개:" + item.getIntro();
        viewHolder.introText.setText(intro);

        // Listeners are rebuilt on every bind and keep the position passed to this call.
        viewHolder.avatarImage.setOnClickListener(new ImageClickListener(this, position));
        viewHolder.selectButton.setOnClickListener(new ProfileMenuClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.newfriend_item, parent, false);
        FriendViewHolder viewHolder = new FriendViewHolder(view);
        return viewHolder;
    }


    /**
     * Empty interface that only gives the photoClickHandler field its type.
     */
    public interface PhotoClickHandler {
    }


    public interface MenuClickHandler {
    }
}

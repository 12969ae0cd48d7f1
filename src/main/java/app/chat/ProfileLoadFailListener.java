package app.chat;

import android.view.View;
import android.widget.Toast;

import com.blogspot.peltetix.chatchat.Friend_chat_Activity;

public class ProfileLoadFailListener implements d.d.a.b.m.e_2 {

    public final Friend_chat_Activity activity;

    public ProfileLoadFailListener(Friend_chat_Activity ref) {
        activity = ref;
    }

    @Override
    public void c(Exception exception) {
        Toast.makeText(activity, "로딩 실패", Toast.LENGTH_SHORT).show();
        activity.downloadProgress.setVisibility(View.GONE);
        activity.downloadedPathMap.put(activity.picKey, "0");
    }
}

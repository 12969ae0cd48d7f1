package app.chat;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.blogspot.peltetix.chatchat.R;

public class FriendOptionsClickListener implements View.OnClickListener {
    public final NewFriendAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        NewFriendAdapter.FriendActionTarget target = this.adapter.friendTarget;
        int pos = this.position;
        ActivityHolder2 activityHolder2 = (ActivityHolder2) target;
        MainActivity mainActivity = activityHolder2.activity;
        String adid = mainActivity.newFriendBoardProfiles.get(pos).getAdid();
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        CharSequence[] items = new CharSequence[]{"친구요청", "지우기", "신고", "취소"};
        builder.setTitle("메뉴");
        ProfileReportListener listener = new ProfileReportListener(activityHolder2, adid, pos);
        builder.setItems(items, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public FriendOptionsClickListener(NewFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

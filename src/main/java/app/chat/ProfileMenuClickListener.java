package app.chat;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.blogspot.peltetix.chatchat.R;

/**
 * Shows the request menu for row position. menuClickHandler must be a RequestMenuClickHandler.
 */
public class ProfileMenuClickListener implements View.OnClickListener {
    public final FriendRequestAdapter adapter;
    public final int position;

    public ProfileMenuClickListener(FriendRequestAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // MainActivity 프로필 메뉴 클릭해서 나오는 알림창을 다룸
        RequestMenuClickHandler menuHandler = (RequestMenuClickHandler) adapter.menuClickHandler;
        MainActivity activity = menuHandler.activity;

        // The labels appear in this order. FriendRequestClickListener receives the row position
        // along with the choice.
        final CharSequence[] items = {"수락", "거절", "신고", "취소"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        builder.setTitle("메뉴");

        DialogInterface.OnClickListener choiceListener = new FriendRequestClickListener(activity, position);
        builder.setItems(items, choiceListener);

        builder.create().show();
    }
}

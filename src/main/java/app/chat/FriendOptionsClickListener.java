/*
 * Opens a four-item options dialog for one row of the friend list when its button is pressed. The
 * choice goes to a FriendOptionsChoiceListener together with the row's adid and position.
 */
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
        // The adapter's optionsClickHandler must be a NewFriendOptionsClickHandler; if it is null,
        // the next line fails.
        NewFriendOptionsClickHandler optionsHandler = (NewFriendOptionsClickHandler) this.adapter.optionsClickHandler;
        MainActivity mainActivity = optionsHandler.activity;
        // The id comes from the activity's newFriendBoardProfiles, so that list must line up with
        // the adapter's rows at the captured position.
        String adid = mainActivity.newFriendBoardProfiles.get(this.position).getAdid();
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        // The items are friend request, delete, report and cancel, in that order.
        CharSequence[] items = new CharSequence[]{"친구요청", "지우기", "신고", "취소"};
        builder.setTitle("메뉴");
        FriendOptionsChoiceListener listener = new FriendOptionsChoiceListener(optionsHandler, adid, this.position);
        builder.setItems(items, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public FriendOptionsClickListener(NewFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}

package com.blogspot.peltetix.chatchat;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileBoardTest {
    @Test
    public void friendRequestFromABoardRowReachesItsOwner() {
        MainActivity me = AppDriver.newUser("01012345678", "w");
        // nickname and age through the menu, as the board needs an age
        me.onOptionsItemSelected(new RoboMenuItem(R.id.nickset));
        Dialog profileDialog = ShadowDialog.getLatestDialog();
        ((EditText) profileDialog.findViewById(R.id.setprofiledialog_nick)).setText("나나");
        ((EditText) profileDialog.findViewById(R.id.setprofiledialog_age)).setText("25");
        profileDialog.findViewById(R.id.setprofiledialog_confirm).performClick();
        AppDriver.idle(2);

        // a man's profile is on the board; she opens it and refreshes the list
        Map<String, Object> profile = new HashMap<>();
        profile.put("adid", "adid-b");
        profile.put("gender", "m");
        profile.put("age", "30");
        profile.put("intro", "반가워요");
        profile.put("photopath", "profiles/adid-b/myprofile.jpg");
        profile.put("time", "1000");
        profile.put("ip", "ip-b");
        me.profileDb.i("profiles").i("m").i("key-b").l(profile);
        me.show_newfriends_list(null);
        me.newfriend_refresh(null);
        AppDriver.idle(2);

        // the row's menu, "친구요청", a greeting, "전송"
        me.chatList.getChildAt(0).findViewById(R.id.newfriend_selectbt_item).performClick();
        AppDriver.idle(1);
        AppDriver.dialog().getListView().performItemClick(null, 0, 0);
        AppDriver.idle(1);
        editText(AppDriver.dialog().getWindow().getDecorView()).setText("안녕하세요");
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        AppDriver.idle(2);

        Map<?, ?> request = (Map<?, ?>) FriendRequestTest.value(
                me.database.i("adid-b").i("newfriend_request").i(me.adId));
        assertEquals(me.adId, request.get("adid"));
        assertEquals("w", request.get("gender"));
        assertEquals("안녕하세요", request.get("intro"));
        assertEquals("profiles/" + me.adId + "/myprofile.jpg", request.get("photopath"));
        assertEquals("친구요청 완료", ShadowToast.getTextOfLatestToast());
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

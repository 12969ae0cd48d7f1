/*
 * Hides the activity's web view container when clicked. GONE also frees its layout space, unlike
 * INVISIBLE.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.blogspot.peltetix.chatchat.R;

public class WebViewHideListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.findViewById(R.id.webviewlayout).setVisibility(View.GONE);
    }

    public WebViewHideListener(MainActivity activity) {
        this.activity = activity;
    }
}

package app.chat;

import android.view.View;
import android.widget.LinearLayout;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.blogspot.peltetix.chatchat.R;

public class WebViewHideListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        LinearLayout linearLayout = (LinearLayout)this.activity.findViewById(R.id.webviewlayout);
        linearLayout.setVisibility(8);
    }

    public WebViewHideListener(MainActivity activity) {
        this.activity = activity;
    }
}

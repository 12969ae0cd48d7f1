/*
 * Dialog button listener that stores false under the "agreement" preference key through
 * MainActivity's shared prefsEditor and applies it, whichever button was pressed.
 */
package app.chat;

import android.content.DialogInterface;

import com.blogspot.peltetix.chatchat.MainActivity;

public class AgreementAcceptListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public AgreementAcceptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefsEditor.putBoolean("agreement", false);
        activity.prefsEditor.apply();
    }
}

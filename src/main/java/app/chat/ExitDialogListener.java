/*
 * Finishes the main activity when its dialog button is clicked, whichever button was pressed.
 */
package app.chat;

import android.content.DialogInterface;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

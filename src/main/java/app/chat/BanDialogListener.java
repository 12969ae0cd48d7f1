/*
 * Flags the current user as permanently banned in the database, then closes every activity of the
 * task and ends the process; any button of the dialog triggers it.
 */
package app.chat;

import android.content.DialogInterface;

import com.blogspot.peltetix.chatchat.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BanDialogListener implements  DialogInterface.OnClickListener{
    public final MainActivity activity;

    public BanDialogListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA).format(new Date(System.currentTimeMillis()));
        activity.database.child(activity.adId).child("bannedforever").setValue("t");
        // The ban reason holds a fixed label, the encrypted IP run through activity.cipher again,
        // and the click time, joined by newlines.
        activity.database.child(activity.adId).child("bannedfor").setValue("사유\n해킹 툴 사용\n" + activity.cipher.encrypt( activity.myEncryptedIp)+"\n"+time);


        activity.unregisterServiceReceiver();
        activity.finishAffinity();
        System.runFinalization();
        System.exit(0);
    }
}

/*
 * Fills MainActivity.myEncryptedIp. When the stored value decrypts to "" or "0", it fetches page
 * text with MainActivity.fetchPageText, encrypts it and stores it. Any exception schedules a check
 * 5000 ms later on the activity's handler, and that check starts a new task if the value is still
 * empty.
 */
package app.chat;

import android.os.AsyncTask;

import com.blogspot.peltetix.chatchat.MainActivity;

public class PublicIpFetchTask implements Runnable {
    public final MainActivity activity;

    // Fetches and stores the encrypted value, retrying after a delay on failure
    public PublicIpFetchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // A damaged value also decrypts to "0", as AesCipherTest shows, so it too triggers a
            // new fetch.
            if (activity.cipher.decrypt(activity.myEncryptedIp).equals("") ||
                    activity.cipher.decrypt(activity.myEncryptedIp).equals("0") ||
                    activity.myEncryptedIp == null) {
                activity.myEncryptedIp = activity.cipher.encrypt(MainActivity.fetchPageText());
            }
            activity.cipher.decrypt(activity.myEncryptedIp);
        } catch (Exception e) {
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.cipher.decrypt(activity.myEncryptedIp).equals("") ||
                            activity.cipher.decrypt(activity.myEncryptedIp).equals("0") || activity.myEncryptedIp == null) {
                        AsyncTask.execute(new PublicIpFetchTask(activity));
                    }
                }
            }, 5000);
        }
    }
}

/*
 * Looks up the device's advertising ID off the main thread, then on the main thread stores it on
 * MainActivity and in its preferences, reruns the purchase check and schedules MainInitTask. Any
 * failure in the lookup yields a null ID rather than an error.
 */
package app.chat;

import android.os.AsyncTask;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdFetchTask extends AsyncTask<Void, Void, String> {
    public final MainActivity activity;

    public AdIdFetchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String doInBackground(Void[] voidArr) {
        AdvertisingIdClient.Info adInfo = null;
        String id = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.activity.getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When the lookup above threw, adInfo is still null, so this read throws, is caught,
            // and id stays null.
            id = adInfo.advertisingId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public void onPostExecute(String id) {
        this.activity.adId = id;
        this.activity.prefsEditor.putString("adid", this.activity.adId);
        this.activity.prefsEditor.apply();
        MainActivity mainActivity = this.activity;
        mainActivity.retryPurchaseCheck();
        MainActivity mainActivity2 = this.activity;
        // Runs 3000 ms later; both locals point to the same activity.
        mainActivity.handler.postDelayed(new MainInitTask(mainActivity2), 3000);
    }
}

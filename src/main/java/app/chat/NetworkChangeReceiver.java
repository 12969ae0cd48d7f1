/*
 * Reacts to connectivity-change broadcasts by posting a chat announcement. A lost connection
 * starts a 15-second networkLostTask timer, and a recovery while that alert is up cancels it;
 * isAlertShown links the two cases.
 */
package app.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blogspot.peltetix.chatchat.MainActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public final MainActivity activity;

    public NetworkChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            try {
                // The boolean result is ignored, and only an exception from this chain counts as a
                // lost connection, so a non-null network that is not connected is treated as
                // connected.
                this.activity.getConnectedNetworkInfo().isConnected();
                if (this.activity.isAlertShown) {
                    this.activity.isAlertShown = false;
                    // removeCallbacks drops every pending run of networkLostTask, including runs
                    // posted by repeated losses.
                    this.activity.handler.removeCallbacks(this.activity.networkLostTask);
                    this.activity.messages.add(new ChatForm("", "", "", "1", "announcement", "네트워크 전환 성공"));
                }
            } catch (Exception e) {
                this.activity.isAlertShown = true;
                this.activity.messages.add(new ChatForm("", "", "", "1", "announcement", "네트워크 종료됨 재연결 시도. 제한 시간 15초"));
                this.activity.handler.postDelayed(this.activity.networkLostTask, 15000);
            }
            this.activity.chatMessageAdapter.notifyDataSetChanged();
        }
    }
}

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
                this.activity.getConnectedNetworkInfo().isConnected();
                MainActivity mainActivity = this.activity;
                if (mainActivity.isAlertShown) {
                    mainActivity.isAlertShown = false;
                    mainActivity.handler.removeCallbacks(mainActivity.networkLostTask);
                    MainActivity mainActivity2 = this.activity;
                    mainActivity2.messages.add(new ChatForm("", "", "", "1", "announcement", "네트워크 전환 성공"));
                }
            } catch (Exception e) {
                MainActivity mainActivity3 = this.activity;
                mainActivity3.isAlertShown = true;
                mainActivity3.messages.add(new ChatForm("", "", "", "1", "announcement", "네트워크 종료됨 재연결 시도. 제한 시간 15초"));
                MainActivity mainActivity4 = this.activity;
                mainActivity4.handler.postDelayed(mainActivity4.networkLostTask, 15000);
            }
            this.activity.chatMessageAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Reads the device's Wi-Fi IPv4 address, turns it into dotted text and writes it under the current
 * user's node in the activity's database. Any failure along the way is swallowed, so the run ends
 * silently.
 */
package app.chat;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.blogspot.peltetix.chatchat.MainActivity;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

public class LocalIpReporter implements Runnable {
    public final MainActivity activity;

    @Override
    public void run() {
        try {
            WifiManager wifiManager = (WifiManager) this.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ByteOrder byteOrder = ByteOrder.nativeOrder();
            int address = ipAddress;

            // The Wi-Fi address comes in little-endian order on such devices.
            if (byteOrder.equals(ByteOrder.LITTLE_ENDIAN)) {
                address = Integer.reverseBytes(ipAddress);
            }

            BigInteger bigInteger = BigInteger.valueOf(address);
            // toByteArray gives the shortest two's-complement form. 0xC0A80005 yields four bytes,
            // but an address of 0, as when there is no connection, yields one byte; getByAddress
            // rejects that and null is written.
            byte[] addressBytes = bigInteger.toByteArray();
            String hostAddress = null;
            try {
                InetAddress inetAddress = InetAddress.getByAddress(addressBytes);
                hostAddress = inetAddress.getHostAddress();
            } catch (UnknownHostException unknownHostException) {
            }
            // Nothing is written while adId is empty.
            if (!(this.activity.adId.equals(""))) {
                // Stores the address under the user's "private" node.
                this.activity.database.child(this.activity.adId).child("private").setValue(hostAddress);
            }
        } catch (Exception exception) {}
    }

    public LocalIpReporter(MainActivity activity) {
        this.activity = activity;
    }
}

/*
 * Handles taps on the coin shop list. The first four entries each start a purchase of a fixed
 * product ID, the fifth opens a gamble dialog, and the sixth queries the activity's billing
 * handler for owned in-app purchases. The gamble reads and writes MainActivity state directly:
 * genCoins, compensationAmount, the random source, the database under adId, and analytics. Each
 * outcome first calls verifyMemoryIntegrity and changes nothing if it returns false. Otherwise it
 * updates the coin count, mirrors it to the database, adds a timestamped log entry and shows the
 * result.
 */
package app.chat;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.blogspot.peltetix.chatchat.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoinShopDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CoinShopDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is the tapped item's position, and positions 0 to 3 map one-to-one onto product IDs,
        // so reordering the dialog's items means reordering these branches.
        if (i == 0) {
            activity.launchPurchase("coin1000won");
        } else if (i == 1) {
            activity.launchPurchase("gencoinone");
        } else if (i == 2) {
            activity.launchPurchase("gencointwo");
        } else if (i == 3) {
            activity.launchPurchase("gencointhree");
        } else if (i == 4) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
            builder1.setTitle("");
            AlertDialog.Builder p1 = builder1;
            // The preview shows the balance after each outcome; with 7 coins it reads 12, 10 and
            // 2. The values are fixed when the dialog is built and do not follow later changes to
            // genCoins.
            StringBuilder sb1 = new StringBuilder("현재 보유 GEN코인:");
            sb1.append(activity.genCoins);
            sb1.append("개 (5개 이상 도전가능)\n\n5개 획득 확률-  10% 당첨시 총 ");
            sb1.append(activity.genCoins + 5);
            sb1.append("개\n3개 획득 확률-  40% 당첨시 총 ");
            sb1.append(activity.genCoins + 3);
            sb1.append("개\n-5개 획득 확률-  50% 당첨시 총 ");
            sb1.append(activity.genCoins - 5);
            sb1.append("개");
            String dialogMessage1 = sb1.toString();
            p1.setMessage(dialogMessage1);
            DialogInterface.OnClickListener dialogClickListener1 = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity mainActivity = activity;
                    // A play needs at least 5 coins, so from this check the -5 outcome cannot take
                    // the balance below zero.
                    if (mainActivity.genCoins > 4) {
                        // 10%: +5, 40%: +3, 50%: -5
                        int tmp = mainActivity.random.nextInt(10);
                        // tmp is 0 to 9: 0 takes this branch, 1 to 4 the next, and 5 to 9 the
                        // last, which gives the split noted above.
                        if (tmp < 1) {
                            MainActivity mainActivity2 = activity;
                            int t1 = mainActivity2.compensationAmount;
                            int t2 = mainActivity2.genCoins;
                            // If the check fails the handler returns silently: no coins change,
                            // nothing is written and no dialog appears.
                            boolean ok = mainActivity2.verifyMemoryIntegrity();
                            if (ok) {
                                MainActivity mainActivity3 = activity;
                                mainActivity3.genCoins += 5;
                                // compensationAmount is reset to genCoins * 13 after every change;
                                // with 7 coins before a win, genCoins becomes 12 and
                                // compensationAmount 156.
                                mainActivity3.compensationAmount = mainActivity3.genCoins * 13;
                                // The balance is written under adId/gencoin as a decimal string,
                                // not as a number.
                                mainActivity3.database.child(activity.adId).child("gencoin").setValue(new StringBuilder("").append(activity.genCoins).toString());
                                StringBuilder sb2 = new StringBuilder("(도박+5)");
                                sb2.append(activity.genCoins);
                                // The log entry is keyed by Korean-locale date, then time to the
                                // second, so two outcomes logged within the same second write to
                                // the same node.
                                activity.database.child(activity.adId).child("coinlog")
                                        .child(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date(System.currentTimeMillis())))
                                        .child(new SimpleDateFormat("HH:mm:ss", Locale.KOREA).format(new Date(System.currentTimeMillis())))
                                        .setValue(sb2.toString());
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                                builder1.setTitle("");
                                AlertDialog.Builder p = builder1;
                                StringBuilder sb3 = new StringBuilder("5개 당첨 GEN코인:");
                                sb3.append(activity.genCoins);
                                sb3.append("개");
                                String dialogMessage = sb3.toString();
                                p.setMessage(dialogMessage);
                                p.setPositiveButton("닫기", null);
                                builder1.show();
                            } else {
                                return;
                            }
                        } else if (tmp < 5) {
                            MainActivity mainActivity4 = activity;
                            int t1 = mainActivity4.compensationAmount;
                            int t2 = mainActivity4.genCoins;
                            boolean ok = mainActivity4.verifyMemoryIntegrity();
                            if (ok) {
                                MainActivity mainActivity5 = activity;
                                mainActivity5.genCoins += 3;
                                // Same sequence as the +5 branch; for example 7 coins become 10
                                // and compensationAmount 130.
                                mainActivity5.compensationAmount = mainActivity5.genCoins * 13;
                                mainActivity5.database.child(activity.adId).child("gencoin").setValue(new StringBuilder("").append(activity.genCoins).toString());
                                StringBuilder sb5 = new StringBuilder("(도박+3)");
                                sb5.append(activity.genCoins);
                                activity.database.child(activity.adId).child("coinlog")
                                        .child(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date(System.currentTimeMillis())))
                                        .child(new SimpleDateFormat("HH:mm:ss", Locale.KOREA).format(new Date(System.currentTimeMillis())))
                                        .setValue(sb5.toString());
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                                builder1.setTitle("");
                                AlertDialog.Builder p = builder1;
                                StringBuilder sb6 = new StringBuilder("3개 당첨 GEN코인:");
                                sb6.append(activity.genCoins);
                                sb6.append("개");
                                String dialogMessage = sb6.toString();
                                p.setMessage(dialogMessage);
                                p.setPositiveButton("닫기", null);
                                builder1.show();
                            } else {
                                return;
                            }
                        } else if (tmp < 10) {
                            MainActivity mainActivity6 = activity;
                            int t1 = mainActivity6.compensationAmount;
                            int t2 = mainActivity6.genCoins;
                            boolean ok = mainActivity6.verifyMemoryIntegrity();
                            if (ok) {
                                MainActivity mainActivity7 = activity;
                                // With 7 coins the balance drops to 2 and compensationAmount to
                                // 26.
                                mainActivity7.genCoins -= 5;
                                mainActivity7.compensationAmount = mainActivity7.genCoins * 13;
                                mainActivity7.database.child(activity.adId).child("gencoin").setValue(new StringBuilder("").append(activity.genCoins).toString());
                                StringBuilder sb8 = new StringBuilder("(도박-5)");
                                sb8.append(activity.genCoins);
                                // Only the loss entry adds a spent-count suffix after the new
                                // balance.
                                sb8.append("소비5개");
                                activity.database.child(activity.adId).child("coinlog")
                                        .child(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date(System.currentTimeMillis())))
                                        .child(new SimpleDateFormat("HH:mm:ss", Locale.KOREA).format(new Date(System.currentTimeMillis())))
                                        .setValue(sb8.toString());
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                                builder1.setTitle("");
                                AlertDialog.Builder p = builder1;
                                StringBuilder sb9 = new StringBuilder("-5개 당첨 GEN코인:");
                                sb9.append(activity.genCoins);
                                sb9.append("개");
                                String dialogMessage = sb9.toString();
                                p.setMessage(dialogMessage);
                                p.setPositiveButton("닫기", null);
                                builder1.show();
                                // One Spend_GEN event is logged per coin lost, five in all, each
                                // with savedState passed as its parameters.
                                for (int i = 0; i < 5; i++) {
                                    MainActivity mainActivity8 = activity;
                                    mainActivity8.analytics.logEvent("Spend_GEN", mainActivity8.savedState);
                                }
                                return;
                            } else {
                                return;
                            }
                        }
                    } else {
                        // Below 5 coins only a short toast appears, and nothing is written.
                        Toast.makeText(activity, "GEN코인이 부족합니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // Only the positive button runs the gamble; the negative button has no listener and
            // just dismisses the dialog.
            p1.setPositiveButton("도전", dialogClickListener1);
            p1.setNegativeButton("포기", null);
            builder1.show();
        } else if (i == 5) {
            // Query the in-app purchases already owned
            PurchaseHandler billingManager = activity.billingClient;
            // Nothing happens unless billingClient.a() returns true.
            if (billingManager.billingClient.a()) {
                PurchaseUpdateListener queryPurchasesResponseListener = new PurchaseUpdateListener(billingManager);
                // The same object is cast to reach e, d and b; the cast throws if billingClient is
                // of another type.
                d.a.a.a.d_2 executor = (d.a.a.a.d_2) billingManager.billingClient;
                if (executor.a()) {
                    if (TextUtils.isEmpty("inapp")) {
                        d.d.a.b.g.k.a.f("BillingClient", "Please provide a valid SKU type.");
                        queryPurchasesResponseListener.a(d.a.a.a.q.f, (List) d.d.a.b.g.k.l.j);
                    } else if (executor.e(new d.a.a.a.l(executor, "inapp", queryPurchasesResponseListener), 30000L, new d.a.a.a.b0(queryPurchasesResponseListener), executor.b()) == null) {
                        queryPurchasesResponseListener.a(executor.d(), (List) d.d.a.b.g.k.l.j);
                    }
                } else {
                    // When executor.a() is false, the listener still gets an answer with a
                    // different fixed result, so it is called on every path except a non-null
                    // return from e.
                    queryPurchasesResponseListener.a(d.a.a.a.q.l, (List) d.d.a.b.g.k.l.j);
                }
            }
        }
    }
}

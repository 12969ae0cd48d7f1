/*
 * Robolectric tests of coins in MainActivity. Most tests write to the user's database node, keyed
 * by adId, as the server would, idle so the app's listeners react, and then read back the node,
 * the latest dialog or toast, and today's coin log. The shop is reached as menu, list, then item
 * position, so the item order checked in shopShowsBalancesAndItsItems is what openShopItem's
 * positions rely on. The static helpers here are also used by AbuseChecksTest.
 */
package com.blogspot.peltetix.chatchat;

import static com.blogspot.peltetix.chatchat.AppDriver.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import d.a.a.a.d_2;
import com.google.firebase.database.DatabaseReference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Coins: the free coins, the shop, purchase grants, the GEN gamble, compensation, the coin log. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void freeCoinsOnFirstRunThenTheDailyDraw() {
        MainActivity activity = AppDriver.newUser("01011112222", "m");
        assertTrue(ShadowToast.showedToast("처음하시는 분께는 무료 코인 3개가 지급됩니다, 무료 코인은 최대 3개 보유 가능"));

        // the coins were spent and the last grant was 25 hours ago
        user(activity).child("freecoin").setValue("0");
        // totalcoin holds the last grant time as milliseconds in a string; here it is set 25 hours
        // back.
        user(activity).child("totalcoin").setValue("" + (System.currentTimeMillis() - DAY - 3600000));
        AppDriver.idle(1);

        String coins = (String) read(user(activity).child("freecoin"));
        // The daily draw gives one to three free coins.
        assertTrue(coins.matches("[123]"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("무료 코인 " + coins + "개가 지급되었습니다."));
        // The draw resets the grant time to now, so it is checked against a minute of slack.
        assertTrue(System.currentTimeMillis() - Long.parseLong((String) read(user(activity).child("totalcoin"))) < 60000);
    }

    @Test
    public void noDrawWithinADayOrWithThreeFreeCoins() {
        MainActivity activity = AppDriver.newUser("01011112223", "w");
        // Two days have passed, but the user already holds three free coins, so there is no draw.
        user(activity).child("totalcoin").setValue("" + (System.currentTimeMillis() - 2 * DAY));
        AppDriver.idle(1);
        assertEquals("3", read(user(activity).child("freecoin")));

        user(activity).child("freecoin").setValue("0");
        // Twenty-three hours have passed, so even with zero free coins there is no draw.
        user(activity).child("totalcoin").setValue("" + (System.currentTimeMillis() - DAY + 3600000));
        AppDriver.idle(1);
        assertEquals("0", read(user(activity).child("freecoin")));
    }

    @Test
    public void shopShowsBalancesAndItsItems() {
        MainActivity activity = AppDriver.newUser("01011112224", "m");
        shadowOf(activity).clickMenuItem(R.id.purchase);
        assertEquals("충전하기", title(AppDriver.dialog()));
        // A new user holds 3 free coins, 0 cash coins and 0 GEN coins.
        assertTrue(message(AppDriver.dialog()).endsWith("현재 보유 코인3(무료 코인3개, 캐쉬 코인0개)\n\nGEN코인 0개"));

        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        ListView items = AppDriver.dialog().getListView();
        List<Object> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            labels.add(items.getItemAtPosition(i).toString());
        }
        // Positions here are those openShopItem takes: 1 is the 10 GEN item, 4 the gamble and 5
        // the payment-error item.
        assertEquals(List.of("15캐쉬코인 충전(친구추가)", "10GEN코인 충전(이성매칭)", "25GEN코인 충전(이성매칭)",
                "70GEN코인 충전(이성매칭)", "GEN 코인 추가 획득 찬스", "결제 오류 발생시 클릭"), labels);
    }

    @Test
    public void shopNeedsTheNetwork() {
        MainActivity activity = AppDriver.newUser("01011112225", "m");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network blocks the shop.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        shadowOf(activity).clickMenuItem(R.id.purchase);

        assertTrue(ShadowToast.showedToast("네트워크 연결 후 이용해 주세요."));
        assertNull(AppDriver.dialog());
        // a network that is there but not connected is no network either
        ShadowToast.reset();
        // The network info here is available but in the DISCONNECTED state; the reset above makes
        // showedToast check only this second attempt.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(activity).clickMenuItem(R.id.purchase);
        assertTrue(ShadowToast.showedToast("네트워크 연결 후 이용해 주세요."));
        assertNull(AppDriver.dialog());
    }

    @Test
    public void boughtGenCoinsAreGrantedByTheServer() {
        MainActivity activity = AppDriver.newUser("01011112226", "m");
        // the billing stand-in has no products to sell: the buy item answers unpaid
        openShopItem(activity, 1);
        assertEquals("sku is null error", ShadowToast.getTextOfLatestToast());
        assertNull(read(user(activity).child("purchases")));

        // the Play Store reports a purchase; the server checks the upload and grants its product
        ((d_2) activity.billingClient.billingClient).a_4 = 2;
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putStringArrayListExtra(
                "INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of("{\"orderId\":\"GPA.7\",\"productId\":\"gencoinone\","
                        + "\"purchaseToken\":\"t7\",\"purchaseState\":0,\"acknowledged\":true}"))));
        AppDriver.idle(1);
        // The first upload's skuid is what the server writes back as the grant.
        Map<?, ?> upload = (Map<?, ?>) ((Map<?, ?>) read(user(activity).child("purchases"))).values().iterator().next();
        user(activity).child("purchasegrant").setValue(upload.get("skuid"));
        AppDriver.idle(1);

        assertEquals("GEN코인 10개 구매에 성공했습니다. 현재 총 GEN코인:10개 입니다.", message(AppDriver.dialog()));
        assertEquals(View.GONE, activity.coinLayout.getVisibility());
        // The node's gencoin starts at 10, and purchasegrant's product id is replaced by a record
        // of the grant.
        assertEquals("10", read(user(activity).child("gencoin")));
        assertEquals("GEN코인 10개지급", read(user(activity).child("purchasegrant")));
        // Log entries read as the change in brackets followed by the new balance.
        assertTrue(todaysLog(activity).contains("(+10)10"));
    }

    @Test
    public void failedGrantAsksToContactTheDeveloper() {
        MainActivity activity = AppDriver.newUser("01011112227", "m");
        user(activity).child("purchasegrant").setValue("x");
        AppDriver.idle(1);

        assertTrue(message(AppDriver.dialog()).startsWith("오류 발생 재접속해보고 코인이 지급 되지 않으면 개발자에게 문의해주세요"));
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        // An unknown product is kept in purchasegrant behind an error prefix, and gencoin is never
        // created.
        assertEquals("오류발생x", read(user(activity).child("purchasegrant")));
        assertNull(read(user(activity).child("gencoin")));
    }

    @Test
    public void genGambleWinsOrLosesItsStake() {
        MainActivity activity = AppDriver.newUser("01011112228", "m");
        // The gencoinone grant gives the 10 GEN coins the gamble needs, with 5 as the minimum.
        grant(activity, "gencoinone");
        openShopItem(activity, 4);
        assertTrue(message(AppDriver.dialog()).startsWith("현재 보유 GEN코인:10개 (5개 이상 도전가능)"));

        AppDriver.click(DialogInterface.BUTTON_POSITIVE);

        String result = message(AppDriver.dialog());
        assertTrue(result, result.matches("(5|3|-5)개 당첨 GEN코인:\\d+개"));
        // The leading number is parsed with its sign. For example, "-5개 당첨 GEN코인:5개" gives -5 and
        // a balance of 5, logged as "(도박-5)5소비5개"; +3 gives 13, logged as "(도박+3)13".
        int won = Integer.parseInt(result.substring(0, result.indexOf('개')));
        assertEquals(10 + won, activity.genCoins);
        assertEquals("" + (10 + won), read(user(activity).child("gencoin")));
        assertTrue(todaysLog(activity).contains("(도박" + (won > 0 ? "+" : "") + won + ")" + (10 + won) + (won < 0 ? "소비5개" : "")));
    }

    @Test
    public void gambleNeedsFiveGenCoins() {
        MainActivity activity = AppDriver.newUser("01011112229", "w");
        openShopItem(activity, 4);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);

        assertEquals("GEN코인이 부족합니다.", ShadowToast.getTextOfLatestToast());
        // A new user has no GEN coins, so the gamble is refused before gencoin is written.
        assertNull(read(user(activity).child("gencoin")));
    }

    @Test
    public void genderReportCompensationAddsOneGenCoin() {
        MainActivity activity = AppDriver.newUser("01011112230", "m");
        grant(activity, "gencoinone");

        user(activity).child("compensation").child("report7").setValue("t");
        AppDriver.idle(1);

        assertEquals("성별 신고 보상 지급", title(AppDriver.dialog()));
        assertTrue(message(AppDriver.dialog()).endsWith("(식별 코드:report7)"));
        // Compensation adds one to the 10 granted and removes the whole compensation node after it
        // is paid.
        assertEquals("11", read(user(activity).child("gencoin")));
        assertTrue(todaysLog(activity).contains("(보상+1)11"));
        assertNull(read(user(activity).child("compensation")));
    }

    @Test
    public void coinLogEntriesOlderThanAWeekAreRemoved() {
        MainActivity activity = AppDriver.newUser("01011112231", "m");
        // Log keys are yyyy-MM-dd dates; this one is ten days old, past the one-week limit.
        String old = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date(System.currentTimeMillis() - 10 * DAY));
        user(activity).child("coinlog").child(old).child("12:00:00").setValue("(접속)0");
        AppDriver.idle(1);

        Map<?, ?> log = (Map<?, ?>) read(user(activity).child("coinlog"));
        assertFalse(log.containsKey(old));
        // Today's entry survives while the old date key is dropped.
        assertTrue(todaysLog(activity).contains("(접속)0"));
    }

    @Test
    public void chargingStationShowsItsNotice() {
        MainActivity activity = AppDriver.newUser("01011112232", "w");
        shadowOf(activity).clickMenuItem(R.id.charging_gen);

        AlertDialog dialog = AppDriver.dialog();
        assertTrue(message(dialog).contains("ADPOPCORN"));
        assertEquals("충전소 이동", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("조회", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    /** The server grants a purchased product by writing it to purchasegrant; its dialog is closed. */
    static void grant(MainActivity activity, String product) {
        // The write stands for the server's grant; the idle lets the app apply it, and the click
        // closes its success dialog.
        user(activity).child("purchasegrant").setValue(product);
        AppDriver.idle(1);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
    }

    /** Menu "purchase", "상품 목록 보기", then the item at the given position. */
    static void openShopItem(MainActivity activity, int position) {
        shadowOf(activity).clickMenuItem(R.id.purchase);
        AppDriver.click(DialogInterface.BUTTON_POSITIVE);
        // The position is also passed as the item id.
        AppDriver.dialog().getListView().performItemClick(null, position, position);
        AppDriver.idle(1);
    }

    static DatabaseReference user(MainActivity activity) {
        // Every user's data sits under the device's adId.
        return activity.database.child(activity.adId);
    }

    static List<Object> todaysLog(MainActivity activity) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date());
        // Throws if there is no log for today, since the null read cannot be cast and iterated.
        return new ArrayList<>(((Map<?, ?>) read(user(activity).child("coinlog").child(today))).values());
    }

    static String title(AlertDialog dialog) {
        // The title is looked up by the appcompat id, and the message by the platform id.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}

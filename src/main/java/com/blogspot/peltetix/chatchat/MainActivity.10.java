package com.blogspot.peltetix.chatchat;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;

import c.b.c.g_2;
import c.b.c.j_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import app.billing.x;
import app.chat.UserProfile;
import app.chat.ErrorDialogHandler;
import app.chat.AesCipher;
import app.chat.PurchaseHandler;
import app.util.StringUtils;
import d.d.c.n.o;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

// Main chat screen.
public class MainActivity extends j_2 {
    public AnimationDrawable blinkAnim;
    public AnimationDrawable blinkAnimation;
    public AesCipher cipher;
    public boolean autoMatch2;
    public SharedPreferences prefs;
    public Uri photoUri;
    public Menu optionsMenu; // menu options
    public List<SkuDetails> skuDetailsList;
    public Vibrator vibrator;
    public LinearLayout editFriendNameLayout;
    public CustomEditText messageInput;
    public EditText friendNameInput;
    public TextView errorTextView, countText, statusText;
    public TextView friend1Label, friend2Label, friend3Label, friend4Label, friend5Label, friend6Label;
    public TextView digitLabel5;
    /**
     * Opening the attachment panel needs busy and isSending both true.
     */
    public boolean busy = false, isSending = false, genderFilter = false;
    public ArrayList<String> emojiList;
    public ArrayList<UserProfile> profileList;
    public SharedPreferences.Editor prefsEditor;
    public Handler handler;
    public Runnable clearRunnable;
    public InputMethodManager inputMethodManager;
    public String roomKey;

    public Switch notifySwitch;

    public ConstraintLayout addBoxLayout;
    public ImageView cameraButton, profileImage, closeImage;

    public File photoFile;

    public ProgressBar progressBar;
    public PurchaseHandler billingClient;
    public boolean billingReady = false;
    public boolean isLoggedIn = true;

    public o nickListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 dataSnapshot) {
            // Set on every data callback, even when the value is null. The error callback leaves
            // it unchanged.
            billingReady = true;

            try {
                // The value is turned into text by concatenation. Any exception is swallowed and
                // keeps the previous publicIp.
                if (dataSnapshot.c() != null) {
                    publicIp = dataSnapshot.c() + "";
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public void a(d.d.c.n.c_2 databaseError) {
        }
    };

    // launch the Play billing flow for the given sku
    public void launchPurchase(String sku) {
        List<SkuDetails> detailsList = skuDetailsList;
        // Without loaded sku details, nothing can be matched, so the user only sees a toast.
        if (detailsList == null) {
            Toast.makeText(this, "sku is null error", Toast.LENGTH_SHORT).show();
            return;
        }

        // The loop does not stop at a match, so every entry whose id equals sku starts its own
        // flow.
        for (SkuDetails skuDetails : detailsList) {
            String productId = skuDetails.a();
            if (productId.equals(sku)) {
                PurchaseHandler purchaseHandler = billingClient;

                // Proceeds only when the billing client reports ready. Otherwise nothing happens:
                // no flow is started and no error dialog is shown.
                if (purchaseHandler.billingClient.a()) {
                    ArrayList<SkuDetails> selectedSkus = new ArrayList<>();
                    selectedSkus.add(skuDetails);
                    // These checks keep the rules for a purchase list: it is non-empty, holds no
                    // null entries, and all entries share one type and one c() value unless
                    // "play_pass_subs" is involved. With the single entry added above, they always
                    // pass.
                    if (selectedSkus.isEmpty()) {
                        throw new IllegalArgumentException("SkuDetails must be provided.");
                    }
                    int selectedCount = selectedSkus.size();
                    for (int i = 0; i < selectedCount; i++) {
                        if (selectedSkus.get(i) == null) {
                            throw new IllegalArgumentException("SKU cannot be null.");
                        }
                    }
                    if (selectedSkus.size() > 1) {
                        SkuDetails firstSku = selectedSkus.get(0);
                        String firstType = firstSku.b();
                        int typeCount = selectedSkus.size();
                        for (int i = 0; i < typeCount; i++) {
                            SkuDetails otherSku = selectedSkus.get(i);
                            if (!firstType.equals("play_pass_subs") && !otherSku.b().equals("play_pass_subs")
                                    && !firstType.equals(otherSku.b())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String firstPackage = firstSku.c();
                        int packageCount = selectedSkus.size();
                        for (int i = 0; i < packageCount; i++) {
                            SkuDetails otherSku = selectedSkus.get(i);
                            if (!firstType.equals("play_pass_subs") && !otherSku.b().equals("play_pass_subs")
                                    && !firstPackage.equals(otherSku.c())) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                    d.a.a.a.f_2 flowParams = new d.a.a.a.f_2();
                    // True when the first sku's c() is non-empty. Setting it counts as an extra
                    // parameter in the capability check further down.
                    flowParams.a = !selectedSkus.get(0).c().isEmpty();
                    flowParams.b = null;
                    flowParams.d = null;
                    flowParams.c = null;
                    flowParams.e = 0;
                    flowParams.f = selectedSkus;
                    flowParams.g = false;

                    d.a.a.a.c_2 billingHost = purchaseHandler.billingClient;
                    Activity activity1 = purchaseHandler.activity;
                    d.a.a.a.d_2 hostVar = (d.a.a.a.d_2) billingHost;
                    d.a.a.a.g_2 l_2Var;
                    // Each failed check reports its result through hostVar.c and leaves this
                    // block. Only the request below can end in the success result.
                    launch:
                    {
                        if (!hostVar.a()) {
                            l_2Var = d.a.a.a.q.l;
                            hostVar.c(l_2Var);

                        } else {
                            ArrayList<SkuDetails> arrayListOfSkuDetails = new ArrayList<>();
                            arrayListOfSkuDetails.addAll(flowParams.f);
                            SkuDetails skuDetails1 = arrayListOfSkuDetails.get(0);
                            String sku1 = skuDetails1.b();
                            if (sku1.equals("subs") && !hostVar.h) {
                                d.d.a.b.g.k.a.f("BillingClient", "Current client doesn't support subscriptions.");
                                l_2Var = d.a.a.a.q.n;
                                hostVar.c(l_2Var);

                            } else if (!(!flowParams.g && flowParams.b == null && flowParams.d == null
                                    && flowParams.e == 0 && !flowParams.a) && !hostVar.j) {
                                d.d.a.b.g.k.a.f("BillingClient",
                                        "Current client doesn't support extra params for buy intent.");
                                l_2Var = d.a.a.a.q.g;
                                hostVar.c(l_2Var);

                            } else if (arrayListOfSkuDetails.size() > 1 && !hostVar.o) {
                                d.d.a.b.g.k.a.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                l_2Var = d.a.a.a.q.o;
                                hostVar.c(l_2Var);

                            } else {
                                // Builds a comma-separated list with no separator after the last
                                // item. For example, two skus give "A, B".
                                String skusText = "";
                                for (int i = 0; i < arrayListOfSkuDetails.size(); ++i) {
                                    String prefix = String.valueOf(skusText);
                                    String item = String.valueOf(arrayListOfSkuDetails.get(i));
                                    skusText = StringUtils.appendTwo(new StringBuilder(prefix.length() + item.length()), prefix, item);
                                    if (i < arrayListOfSkuDetails.size() - 1) {
                                        skusText = String.valueOf(skusText).concat(", ");
                                    }
                                }

                                // 41 is the combined length of the two fixed texts: 28 for the
                                // first and 13 for ", item type: ". The capacity is only a sizing
                                // hint.
                                d.d.a.b.g.k.a.e("BillingClient", new StringBuilder(String.valueOf(skusText).length() + 41 + sku1.length()).append("Constructing buy intent for ").append(skusText).append(", item type: ").append(sku1).toString());

                                Future buyIntentFuture;
                                // With hostVar.j, the request carries the full extras bundle.
                                // Without it, only the sku and its type are passed.
                                if (hostVar.j) {
                                    boolean paymentsVersionSupports = hostVar.k;
                                    boolean pendingPurchasesEnabled = hostVar.p;
                                    String playBillingLibVersion = hostVar.b;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", playBillingLibVersion);

                                    int prorationMode = flowParams.e;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }

                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                        bundle.putString("accountId", flowParams.b);
                                    }

                                    if (!TextUtils.isEmpty(flowParams.d)) {
                                        bundle.putString("obfuscatedProfileId", flowParams.d);
                                    }

                                    if (flowParams.g) {
                                        bundle.putBoolean("vr", true);
                                    }

                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace", new ArrayList<String>(Arrays.asList(new String[]{null})));
                                    }

                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                        bundle.putString("oldSkuPurchaseToken", flowParams.c);
                                    }

                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }

                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }

                                    if (paymentsVersionSupports && pendingPurchasesEnabled) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }

                                    ArrayList<String> arrayListOfSkuDetailsToken = new ArrayList<String>();
                                    ArrayList<String> arrayListOfOfferId_token = new ArrayList<String>();
                                    ArrayList<String> arrayListOfOffer_Ids = new ArrayList<String>();
                                    ArrayList<Integer> arrayListOfOffer_Types = new ArrayList<Integer>();
                                    ArrayList<String> arrayListOfDocids = new ArrayList<String>();
                                    boolean hasOfferTokens = false;
                                    boolean hasOfferIds = false;
                                    boolean hasOfferTypes = false;
                                    boolean hasDocids = false;
                                    int size = arrayListOfSkuDetails.size();
                                    for (int idx = 0; idx < size; idx++) {
                                        SkuDetails details = arrayListOfSkuDetails.get(idx);
                                        // A token is added only when non-empty, so this list can
                                        // be shorter than the sku list.
                                        if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                            arrayListOfSkuDetailsToken.add(details.b.optString("skuDetailsToken"));
                                        }

                                        String mOrigJson = details.a;
                                        String mOfferIdToken = "";
                                        // If the original JSON does not parse, the token stays ""
                                        // and is still added, so alignment holds.
                                        try {
                                            mOfferIdToken = new JSONObject(mOrigJson).optString("offer_id_token");
                                        } catch (JSONException e) {
                                            // no offer token in the original json
                                        }

                                        String mOfferId = details.b.optString("offer_id");
                                        int mOfferType = details.b.optInt("offer_type");
                                        String mSerializedDocid = details.b.optString("serializedDocid");

                                        // The offer lists always get one entry per sku, even an
                                        // empty one. This keeps their positions aligned with
                                        // arrayListOfSkuDetails.
                                        arrayListOfOfferId_token.add(mOfferIdToken);
                                        hasOfferTokens |= !TextUtils.isEmpty(mOfferIdToken);
                                        arrayListOfOffer_Ids.add(mOfferId);
                                        hasOfferIds |= !TextUtils.isEmpty(mOfferId);
                                        arrayListOfOffer_Types.add(mOfferType);
                                        hasOfferTypes |= (mOfferType != 0);
                                        hasDocids |= !TextUtils.isEmpty(mSerializedDocid);
                                        arrayListOfDocids.add(mSerializedDocid);
                                    }

                                    if (!arrayListOfSkuDetailsToken.isEmpty()) {
                                        bundle.putStringArrayList("skuDetailsTokens", arrayListOfSkuDetailsToken);
                                    }
                                    // Sending offer tokens requires hostVar.m. Without it the
                                    // whole launch ends with q.h before any buy intent is
                                    // requested.
                                    if (hasOfferTokens) {
                                        if (!hostVar.m) {
                                            l_2Var = d.a.a.a.q.h;
                                            hostVar.c(l_2Var);
                                            break launch;
                                        }
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", arrayListOfOfferId_token);
                                    }
                                    // Each offer list is sent only when at least one of its
                                    // entries is non-empty or non-zero.
                                    if (hasOfferIds) {
                                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", arrayListOfOffer_Ids);
                                    }
                                    if (hasOfferTypes) {
                                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", arrayListOfOffer_Types);
                                    }
                                    if (hasDocids) {
                                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", arrayListOfDocids);
                                    }

                                    boolean isSkuTypeSubscription = false;
                                    // True when the first sku's c() is non-empty. It selects both
                                    // the package extra and the highest payments version below.
                                    isSkuTypeSubscription = !TextUtils.isEmpty(skuDetails1.c());
                                    if (isSkuTypeSubscription) {
                                        bundle.putString("skuPackageName", skuDetails1.c());
                                    }

                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }

                                    // Index 0 travels separately as skuDetails1, so only the rest
                                    // go here. For example, three skus give two entries in each
                                    // list.
                                    if (arrayListOfSkuDetails.size() > 1) {
                                        ArrayList<String> arrayListOfSkus_moarthan1 = new ArrayList<>(arrayListOfSkuDetails.size() - 1);
                                        ArrayList<String> skuTypes_moth1 = new ArrayList<>(arrayListOfSkuDetails.size() - 1);
                                        int idx = 1;
                                        while (idx < arrayListOfSkuDetails.size()) {
                                            arrayListOfSkus_moarthan1.add(arrayListOfSkuDetails.get(idx).a());
                                            skuTypes_moth1.add(arrayListOfSkuDetails.get(idx).b());
                                            idx = idx + 1;
                                        }
                                        bundle.putStringArrayList("additionalSkus", arrayListOfSkus_moarthan1);
                                        bundle.putStringArrayList("additionalSkuTypes", skuTypes_moth1);
                                    }

                                    // The proxy package is read from the launching activity's
                                    // intent. A failed version lookup stores the fixed text
                                    // instead and does not abort the launch.
                                    if (!TextUtils.isEmpty(activity1.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activity1.getIntent().getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion", hostVar.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }

                                    // The order of the checks decides precedence. When k is true
                                    // the result is 9 even if g is set, and 15 needs both n and a
                                    // non-empty c().
                                    int paymentsVersion;
                                    if (hostVar.n && isSkuTypeSubscription) {
                                        paymentsVersion = 15;
                                    } else if (hostVar.k) {
                                        paymentsVersion = 9;
                                    } else if (flowParams.g) {
                                        paymentsVersion = 7;
                                    } else {
                                        paymentsVersion = 6;
                                    }

                                    buyIntentFuture =
                                            hostVar.e(new d.a.a.a.e0(hostVar, paymentsVersion, skuDetails1, sku1, flowParams, bundle),
                                                    5000L,
                                                    null,
                                                    hostVar.c);
                                } else {
                                    buyIntentFuture =
                                            hostVar.e(new x(hostVar, skuDetails1, sku1),
                                                    5000L,
                                                    null,
                                                    hostVar.c);
                                }

                                request:
                                {
                                    try {
                                        // Blocks the caller for up to 5000 ms, the same limit
                                        // given to the task itself.
                                        Bundle buyIntentFutureBundle = (Bundle) buyIntentFuture.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = d.d.a.b.g.k.a.a(buyIntentFutureBundle, "BillingClient");
                                        d.d.a.b.g.k.a.d(buyIntentFutureBundle, "BillingClient");
                                        // A non-zero response becomes a fresh result carrying that
                                        // code, so the dialog shows the value the service
                                        // returned.
                                        if (responseCode != 0) {
                                            // 41 characters of fixed text plus room for 11, the
                                            // longest int written out, e.g. "-2147483648".
                                            d.d.a.b.g.k.a.f("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                            l_2Var = new d.a.a.a.g_2();
                                            l_2Var.a = responseCode;
                                            hostVar.c(l_2Var);
                                            break launch;
                                        }

                                        Intent action = new Intent(activity1, ProxyBillingActivity.class);
                                        action.putExtra("BUY_INTENT", (PendingIntent) buyIntentFutureBundle.getParcelable("BUY_INTENT"));
                                        activity1.startActivity(action);
                                    } catch (TimeoutException | CancellationException e) {
                                        // 68 is the length of the fixed texts: 50 before the sku
                                        // list and 18 after it.
                                        d.d.a.b.g.k.a.f("BillingClient", new StringBuilder(String.valueOf(skusText).length() + 68).append("Time out while launching billing flow: ; for sku: ").append(skusText).append("; try to reconnect").toString());
                                        l_2Var = d.a.a.a.q.m;
                                        hostVar.c(l_2Var);
                                        break request;
                                    } catch (Exception e) {
                                        // One more than the timeout message, because "Exception"
                                        // is one character longer than "Time out".
                                        d.d.a.b.g.k.a.f("BillingClient", new StringBuilder(String.valueOf(skusText).length() + 69).append("Exception while launching billing flow: ; for sku: ").append(skusText).append("; try to reconnect").toString());
                                        l_2Var = d.a.a.a.q.l;
                                        hostVar.c(l_2Var);
                                        break request;
                                    }
                                    // Reached only after the proxy activity has been started.
                                    l_2Var = d.a.a.a.q.k;
                                }
                            }
                        }
                    }
                    // Every path through the launch block assigns l_2Var before reaching here. Any
                    // non-zero code opens the error dialog, including codes from the early
                    // capability checks. hostVar.c has already been told the same result.
                    int resultCode = l_2Var.a;
                    if (resultCode != 0) {
                        ((ErrorDialogHandler) purchaseHandler.callback).showErrorDialog(resultCode);
                    }
                }
            }
        }
    }

    // restart matching once a network is available
    public void refreshConnection() {
        try {
            // blinkAnimation may not be set up yet. The resulting exception is ignored so matching
            // can still start.
            blinkAnimation.start();
        } catch (NullPointerException ignore) {
        }

        boolean isNetworkConnected = true;
        try {
            // Only a thrown exception marks the device offline. The returned boolean is not used.
            getActiveNetworkInfo2().isConnected();
        } catch (Exception ignore) {
            Toast.makeText(this, "네트워크 연결 후 이용해 주세요.", Toast.LENGTH_SHORT).show();
            isNetworkConnected = false;
        }

        if (isNetworkConnected) {

            if (genderFilter) {
                try {
                    // Removing first keeps at most one pending clearRunnable, and each call
                    // restarts the 3.5 second delay.
                    handler.removeCallbacks(clearRunnable);
                    handler.postDelayed(clearRunnable, 3500L);
                } catch (Exception ignore) {
                }
            }

            startMatching();

        }
    }

    // add friend nickname
    public void add_nickname(View v) {
        boolean isSameName = false;
        // Slots friend1 to friend7 are stored in prefs, and "null" is the default for an empty
        // slot. Input "null" therefore matches a free slot and is rejected as a duplicate.
        for (int i = 1; i <= 7; i++) {
            if (friendNameInput.getText().toString().equals(
                    prefs.getString("friend" + i, "null"))) {
                isSameName = true;
                break;
            }
        }

        // An empty input never registers. It falls to the "no input" toast unless it matched a
        // stored name first.
        if (!isSameName && !friendNameInput.getText().toString().equals("")) {
            if (StringUtils.textEquals(friend1Label, "null")) {
                registerFriend(1);
            } else if (StringUtils.textEquals(friend2Label, "null")) {
                registerFriend(2);
            } else if (StringUtils.textEquals(friend3Label, "null")) {
                registerFriend(3);
            } else if (StringUtils.textEquals(friend4Label, "null")) {
                registerFriend(4);
            } else if (StringUtils.textEquals(friend5Label, "null")) {
                registerFriend(5);
            } else if (StringUtils.textEquals(friend6Label, "null")) {
                registerFriend(6);
            } else if (StringUtils.textEquals(errorTextView, "null")) {
                registerFriend(7);
            } else {
                Toast.makeText(this, "친구 목록에 자리가 부족합니다!", Toast.LENGTH_SHORT).show();
            }

            // Labels are refreshed and the edit box hidden even when every slot was full.
            refreshFriendLabels();
            editFriendNameLayout.setVisibility(View.GONE);

        } else if (friendNameInput.getText().toString().equals("")) {
            Toast.makeText(this, "입력이 없습니다.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "이미 추가된 닉네임과 중복됩니다.", Toast.LENGTH_SHORT).show();
        }
    }

    // addbox call
    public void addboxMethod(View v) {
        // While not busy, the panel is forced closed instead of toggled.
        if (!busy) {
            Toast.makeText(this, "잠시만 기다려주세요.", Toast.LENGTH_SHORT).show();
            addBoxLayout.setVisibility(View.GONE);
        } else if (!isSending) {
            Toast.makeText(this, "메시지를 한 번 보낸 이후에 전송 가능합니다.", Toast.LENGTH_SHORT).show();
        } else {
            if (addBoxLayout.getVisibility() == View.GONE) {
                // Defaults to true, so the consent dialog appears until the third button stores
                // false.
                if (prefs.getBoolean("ugcagree", true)) {
                    g_2.a builder = new g_2.a(this);
                    AlertController.b_2 params = builder.a;

                    params.d = "";
                    params.f =
                            "상대방에게 혐오감이나 불쾌감을 주는 사진을 업로드할 경우 " +
                                    "정지될 수 있습니다. 심한 경우 상대방에 의해 " +
                                    "경찰에 신고 조치될 수 있습니다. 위 사항에 " +
                                    "동의하면 사진을 전송할 수 있습니다.\n" +
                                    "* 선택적 접근권한\n" +
                                    "\n저장공간 : 기기에 저장된 사진을 보내기 위한 권한" +
                                    "\n카메라 : 사진을 찍고 바로 전송하기 위한 권한" +
                                    "\n\n\n* 접근 권한에 동의하시면 동의를 눌러주세요." +
                                    "\n* 6.0 미만 버전을 사용 중일 경우 " +
                                    "선택 권한을 개별적으로 허용할 수 없으므로 보유하고 있는 단말의 제조사에서" +
                                    "\n" + " 운영체제 업그레이드 기능을 제공하는지 확인해 보신 뒤 가능하다면 6.0" +
                                    "이상으로 업데이트하는 것을 권장합니다.\n";
                    params.g = "동의";
                    params.h = (dialog, which) -> {
                        addBoxLayout.setVisibility(View.VISIBLE);

                        // The keyboard is hidden so it does not cover the panel that was just
                        // shown.
                        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    };

                    params.i = "거부";
                    // The refuse button has no listener, so the dialog just closes and the panel
                    // stays hidden.
                    params.j = null;

                    params.k = "다시보지않기";
                    params.l = (dialog, which) -> {
                        prefsEditor.putBoolean("ugcagree", false);
                        prefsEditor.apply();

                        addBoxLayout.setVisibility(View.VISIBLE);

                        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    };

                    builder.j();
                } else {
                    addBoxLayout.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);


                }

            } else {
                addBoxLayout.setVisibility(View.GONE);
            }
        }
    }


}

package com.blogspot.peltetix.chatchat;

import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.chat.AesCipher;
import app.chat.ChatForm;
import app.chat.FriendRequestAdapter;
import app.chat.NewFriendAdapter;
import app.chat.PictureInfo;
import app.chat.PurchaseHandler;
import com.google.firebase.storage.UploadTask;
import com.google.firebase.database.DatabaseReference;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;
import app.chat.ChatMessageAdapter;
import app.chat.UserProfile;
import app.util.StringUtils;
import com.google.firebase.storage.StorageReference;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import android.text.SpannableString;
import android.text.util.Linkify;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.chat.AgreementAcceptListener;
import app.chat.ExitDialogListener;
import com.google.firebase.database.ValueEventListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.content.Context;
import android.graphics.Color;
import app.chat.PhotoDownloadListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.regex.Pattern;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import android.app.ActivityManager;
import android.graphics.Matrix;
import app.chat.CheckerEntry;
import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.exifinterface.media.ExifInterface;
import app.chat.HideLoadingFailureListener;
import app.chat.HideLoadingSuccessListener;
import app.chat.PhotoDeleteListener;
import app.chat.ToastFailureListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.storage.StorageTask;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import app.chat.BanDialogListener;
import app.chat.IntroResultParser;
import java.util.Map;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import com.android.billingclient.api.ProxyBillingActivity;
import d.a.a.a.x;
import app.chat.ErrorDialogHandler;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.content.ActivityNotFoundException;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.preference.PreferenceManager;
import app.chat.ChatMessage;
import app.chat.DeleteProfileClickListener;
import app.chat.FriendEntry;
import com.google.firebase.database.ServerValue;
import app.chat.AdIdFetchTask;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.AdapterView;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.chat.MacBoxCell1ClickListener;
import app.chat.RequestPhotoClickHandler;
import app.chat.RequestMenuClickHandler;
import app.chat.NewFriendOptionsClickHandler;
import app.chat.AutoConnectToggleListener;
import app.chat.MacBoxCell9ClickListener;
import app.chat.HideAddBoxClickListener;
import app.chat.CoinShopDialogListener;
import app.chat.ConnectedVibrateRunnable;
import app.chat.ConnectionStartTask;
import app.chat.DarkModeToggleListener;
import app.chat.LocalIpReporter;
import app.chat.MainInitTask;
import app.chat.MatchChecker;
import app.chat.MacBoxCell2ClickListener;
import app.chat.MacBoxCell3ClickListener;
import app.chat.MacBoxCell4ClickListener;
import app.chat.MacBoxCell5ClickListener;
import app.chat.MacBoxCell6ClickListener;
import app.chat.MacBoxCell7ClickListener;
import app.chat.MacBoxCell8ClickListener;
import app.chat.NetworkChangeReceiver;
import app.chat.ReconnectTimeoutTask;
import app.chat.FriendSlot3ClickListener;
import app.chat.FriendSlot4ClickListener;
import app.chat.FriendSlot5ClickListener;
import app.chat.BannedIdCollector;
import app.chat.PhotoDeleteDialogListener;
import app.chat.PurchasesUpdatedListener;
import app.chat.FriendSlot1ClickListener;
import app.chat.FriendSlot2ClickListener;
import app.chat.SkuQueryListener;
import app.chat.SpacingDecoration;
import app.chat.TouchPositionListener;
import app.chat.VibrationToggleListener;
import app.chat.WebViewHideListener;
import java.util.UUID;
import org.json.JSONArray;
import android.view.MenuItem;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.WindowManager;
import androidx.core.content.FileProvider;
import com.firebase.ui.auth.KickoffActivity;
import app.chat.PublicIpFetchTask;
import java.util.Set;
import app.chat.NewFriendPhotoClickHandler;
import app.chat.FriendSlot6ClickListener;
import app.chat.FriendSlot7ClickListener;
import app.chat.MatchingResultParser;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.core.view.QueryParams;
import com.google.firebase.functions.ContextContinuation;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.storage.FirebaseStorage;

// Shared state of MainActivity: view references, preference and database handles,
// and the counters and flags used by the screen.
/**
 * 메인 채팅 액티비티
 */
// Main chat screen.
public class MainActivity extends AppCompatActivity {
    /**
     * This is static, so one value is shared by every MainActivity instance in the process and
     * survives the activity being recreated. It starts as an empty string rather than null, so it
     * can be read or compared before anything assigns it.
     *
     * Static, so one value is shared by every MainActivity instance.
     *
     * Static, so the last reason received is shared by every instance. A null snapshot value
     * becomes the text "null" through the string concatenation.
     */
    public static String banReason = "";

    /**
     * Long.compare is used instead of subtracting, because a - b can overflow. For example,
     * Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and would reverse the order.
     */
    public static final Comparator<Long> ascendingLongComparator = (a, b) -> Long.compare(a, b);

    /**
     * Integer.compare avoids the same overflow as subtraction. The arguments are unboxed before
     * comparing, so a null element in a sorted list throws NullPointerException.
     */
    public static final Comparator<Integer> ascendingIntegerComparator = (Integer a, Integer b) -> {
        return Integer.compare(a, b);
    };

    /**
     * Fields declared without an initializer start as null, 0 or false until the activity assigns
     * them. The view, handle and collection fields below must be set before first use.
     */
    public HashMap<Integer, PictureInfo> picturesByPosition;
    public TextView ageView;
    public InputMethodManager inputMethodManager;
    public HashMap<Long, String> deviceIdByPickTime;
    public com.google.firebase.functions.FirebaseFunctions cloudFunctions;
    public TextView genderText;
    public PurchaseHandler billingClient;
    public HashMap<String, String> downloadedImagePaths;
    public ArrayList<ChatForm> messages;
    public TextView howToStartText;
    public List<SkuDetails> skuDetailsList;
    public HashMap<Long, String> genderByPickTime;
    public ArrayList<String> sentMessageKeys;
    public TextView uploadStatusText;
    public Handler handler;
    public ArrayList<String> bannedWords;
    public LinearLayout genderLayout;
    public ArrayList<String> bannedWords2;
    public TextView approvalText;
    public HashMap<String, Integer> indexByAdid;
    public TextView errorTextView;
    public SharedPreferences.Editor prefsEditor;
    public ArrayList<String> messageList;
    public ListView chatListView;
    public ArrayList<Integer> macBoxCodes;
    public TextView lookingForText;
    public HashMap<Integer, Integer> digitByCode;
    public boolean isFeatureEnabled;
    public TextView requestCountLabel;
    public LinearLayout friendsListLayout;
    public HashMap<Long, String> nickByPickTime;
    public TextView requestNavi4;
    public ArrayList<String> bannedUserKeys;
    public TextView profileKeyText;
    public Runnable connectedVibrateTask;
    public CheckBox friend1CheckBox;
    public Runnable matchCheckTask;
    public CheckBox friend2CheckBox;
    public Runnable periodicTask;
    public CheckBox friend3CheckBox;
    public Runnable statusRunnable;
    public int myAge;
    public CheckBox friend4CheckBox;
    public AlertDialog productDialog;
    public CheckBox friend5CheckBox;
    public Bundle savedState;
    public CheckBox friend6CheckBox;
    public CheckBox friend7CheckBox;
    public EditText friendNameInput;
    public RecyclerView recyclerView;
    public ImageView friendIcon3;
    public NewFriendAdapter newFriendAdapter;
    public ImageView friendIcon6;
    public ArrayList<UserProfile> newFriendList;
    public ImageView settingsImage;
    public ArrayList<String> blockedUsers;
    // 보상 코인 관련 변수
    // GEN코인 누적
    public int genCoins;
    public ImageView friendImage;
    // 상대 ID로 인덱스 찾기
    public HashMap<String, Integer> roomIndexByKey;
    public int randomInterval;
    public ImageView friendIcon7;
    public int roomIndex;
    public boolean autoMatch;
    public ImageView newFriendImage;
    public Uri photoUri;
    public ImageView genImage;
    public String cachedPhotoIdentifier;
    public Switch vibrationSwitch;
    public UploadTask authToken;
    public Switch autoConnectSwitch;
    public Switch darkModeSwitch;
    public long lastMessageTime;
    public File photoFile;
    public LinearLayout coinLayout;
    public ArrayList<String> viewedImagePaths;
    public long lastTime;
    public Bitmap avatarBitmap;
    public ImageView newFriendButton;
    public RecyclerView requestRecyclerView;
    public long joinTime;
    public ConstraintLayout toolbarLayout;
    public ArrayList<UserProfile> friendList;
    public ImageView newFriendProfile;
    public TextView introLabel;
    public FriendRequestAdapter friendAdapter;
    public String gender;
    public ImageView addImage;
    public ArrayList<String> alphabetList;
    public ImageView likeImage;
    public TextView friend2Label;
    public String ownPickKey;
    public ProgressBar progressBar;
    public TextView friend3Label;
    public String countryName;
    public Vibrator vibrator;
    public TextView friend4Label;
    public ArrayList<String> pairDeviceIds;
    public String nickname;
    public AnimationDrawable loadingIconAnimation;
    public TextView friend5Label;
    public String partnerNickname;
    public AnimationDrawable waitFoxAnimation;
    public TextView friend6Label;
    public FirebaseAnalytics firebaseAnalytics;
    public String trimmedLast;
    public AnimationDrawable loadingAnim;
    public ImageView reportImage;
    public DatabaseReference database;
    public String pendingText;
    public LinearLayout layout1;
    public TextView friendName;
    public DatabaseReference inventoryHelper;
    public LinearLayout stateLayout;
    public TextView friendAge;
    public DatabaseReference checkerRef;
    public String dbName;
    public LinearLayout approvalLayout;
    public TextView ageText;
    public DatabaseReference presenceRef;
    public String imaginaryRoomName;
    public LinearLayout settingsLayout;
    public TextView genderText2;
    public DatabaseReference friendChatDb1;
    public CustomEditText chatInput;
    public TextView timeText;
    public ArrayList<String> blockList;
    public DatabaseReference chatRoomsRef;
    public TextView introText;
    public Button refreshButton;
    public ArrayList<String> candidateUuids;
    public DatabaseReference connectionRef;
    public TextView requestText;
    public ConstraintLayout chatPageLayout;
    public ArrayList<String> recentIds;
    public DatabaseReference friendChatDb2;
    public TextView messageCountText;
    public Random random;
    public ArrayList<Integer> requestCodes;
    public DatabaseReference profileDb;
    public TextView visitText;
    public LinearLayout requestListLayout;
    public ArrayList<Long> userIds;
    public DatabaseReference cacheHelper;
    public TextView likeText;
    public AesCipher cipher;
    /**
     * The room name starts with this fixed value until it is reassigned.
     *
     * 현재 채팅방 이름
     */
    public String roomName = "ChatRoom1873";
    public int loadedProfileCount = 0;
    public long elapsedTime = 0L;
    /**
     * phase, mode and stepCounter are bytes, so they only hold -128 to 127. Adding 1 to 127 wraps to
     * -128 without an error.
     */
    public byte phase = 0;
    public byte stepCounter = 0;
    public boolean active = true;
    public boolean isReady = true;
    public boolean photoNeedsGrant = false;
    public boolean canSend = true;
    /**
     * Opening the attachment panel needs busy and isSending both true.
     */
    public boolean busy = false;
    public boolean isActive = true;
    /**
     * Partner-related strings start empty rather than null, so string calls on them before a
     * partner is known do not throw.
     */
    public String partnerId = "";
    public String partnerAdid = "";
    public String lastMessageKey = "";
    public String nicknameB = "";
    public boolean isLocked = false;
    public boolean newMessage = false;
    public long lastPing = 0L;
    public int coinsSpent = 0;
    // 불러올 항목 수 한도
    public int profileLimit = 60;
    public boolean genderFilter = false;
    public boolean hasRequest = false;
    public boolean isEnded = false;
    public String partnerLang = "";
    public String msgCipher = "";
    /**
     * 입력된 현재 텍스트
     */
    public String currentText = "";
    public String profilePhotoPath = "";
    public String gender2 = "";
    // 암호화된 IP
    public String myEncryptedIp = "";
    public long lastPing2 = 0L;
    public int chatCount = 0;
    public int vipCount = 0;
    public int setVipCount = 0;
    /**
     * Pages are counted from 1, not 0.
     */
    public int openFriendSlot = 1;
    /**
     * This is a byte, so its range is -128 to 127, the same as the other byte state fields.
     */
    public byte bottomViewState = 0;
    public int requestCount = 0;
    public long lastRequestTime = 0L;
    /**
     * The default page size is 20 items.
     */
    public int pageSize = 20;
    /**
     * This is a byte state value starting at 0, with the same -128 to 127 limit.
     */
    public byte connectionState = 0;
    public String profilePhotoId = "";
    public boolean imaginaryRoomEnabled = false;
    public boolean autoScrollActive = false;
    public boolean isChatReady = false;
    public boolean isCancelled = false;
    public boolean hasNewRequest = false;
    public boolean isBanned = false;
    public boolean visible = true;
    public boolean blockedPending = false;
    public boolean canShowAds = false;
    public boolean listOnly = false;
    public boolean initDone = false;
    public boolean genCoinChargePending = false;
    public boolean darkMode = false;
    public boolean hasStoragePermission = false;
    public boolean hasStorageWritePermission = false;
    public boolean hasCameraPermission = false;
    public boolean photoGranted = false;
    public boolean storagePermissionGranted = false;
    public boolean cameraPermissionGranted = false;
    public int firstNameCount = 0;
    /**
     * This is the default text of myIntro, set before any preference or user input replaces it.
     */
    public String myIntro = "안녕하세요!";
    public String lastSentText = "";
    public long lastLoginTime = 0L;
    /**
     * The default batch size is 10.
     */
    public int batchSize = 10;
    public int endCount = 0;
    /**
     * This is a boxed Boolean, not a primitive, so it can also hold null. Using it in an if or
     * with ! unboxes it, and that throws NullPointerException when it is null. It starts as TRUE.
     */
    public Boolean compensationPending = Boolean.TRUE;
    /**
     * This stays null until a receiver is created, so any code that unregisters it must check for
     * null first.
     */
    public BroadcastReceiver connectivityReceiver = null;
    public StorageReference authUser;
    public com.google.firebase.functions.FirebaseFunctions remoteConfig;
    public ArrayList<ChatForm> items3;
    public ArrayList<String> messageKeys;
    public LinearLayout editFriendNameLayout;
    public ArrayList<String> roomKeys;
    public HashMap<String, Integer> countByName;
    public ArrayList<String> historyIds;
    public ArrayList<Integer> historyPositions;
    public HashMap<Integer, Integer> positionMap;
    public HashMap<Long, String> textByTime;
    public ArrayList<String> receivedKeys;
    public ArrayList<String> sentKeys;
    public Runnable connectionStartTask;
    public int pageIndex;
    public ArrayList<UserProfile> profileList;
    public ArrayList<String> keyNames;
    public int selectedIndex;
    public HashMap<String, Integer> indexByKey;
    public int messageCount;
    public Switch optionSwitch;
    public long startTime;
    public long lastSyncTime;
    public RecyclerView chatRecycler;
    public long lastUpdateTime;
    public ArrayList<UserProfile> friendProfiles;
    public ImageView closeButton;
    public ImageView typingImage;
    public String profileName;
    public String shownImagePath;
    public ArrayList<String> tagList;
    public String userCode;
    public FirebaseAnalytics analytics;
    public String lastText;
    public DatabaseReference usersRef;
    public DatabaseReference roomsRef;
    public DatabaseReference friendsRef;
    public DatabaseReference blockRef;
    public DatabaseReference coinRef;
    public DatabaseReference logRef;
    public DatabaseReference profileRef;
    public DatabaseReference chatRef;
    public ArrayList<Integer> sentMessagePositions;
    public DatabaseReference reportRef;
    public AesCipher aes;
    public int listenIndex = 0;
    public String regionName = "";
    public boolean agreed = false;
    public boolean premium = false;
    public String countryCode = "";
    public boolean soundEnabled = false;
    public boolean nightMode = false;
    public String filterWord = "";
    public String chatRoomName = "";
    public String partnerKey = "";
    public String myKey = "";
    /**
     * 현재 매칭 상대 닉네임
     */
    public String chatRoomKey = "";
    public String lastKey = "";
    public long savedTimestamp = 0L;
    public int retryCount = 0;
    public int matchCount = 0;
    public int friendCount = 0;
    public byte colorState = 0;
    public int roomState = 0;
    public long lastPingTime = 0L;
    public int filterAge = 20;
    public byte connectionFlag = 0;
    public String pendingMessage = "";
    public boolean sending = false;
    public boolean hasPhoto = false;
    public boolean loaded = false;

    public com.google.firebase.database.ChildEventListener chatListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot dataSnapshot, String previousChildKey) {
            long nowTime = System.currentTimeMillis();
            // the partner accepted a friend request
            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "친구요청수락")) {
                if ((dataSnapshot.child("devIDmy").getValue().equals(getPairDeviceIds(MainActivity.this).get(0)) || dataSnapshot.child("devIDmy").getValue().equals(getPairDeviceIds(MainActivity.this).get(1))) && getBusy(MainActivity.this)) {
                    setFriendGate(MainActivity.this, "" + dataSnapshot.child("time").getValue());
                    boolean alreadyRegistered = false;
                    for (int i = 1; i <= 7; i++) {
                        if (getFriendGate(MainActivity.this).equals(StringUtils.getPrefString("friend", i, "gate", getPrefs(MainActivity.this), "null"))) {
                            Toast.makeText(MainActivity.this, "이미 등록된 사용자입니다.->" + getPrefs(MainActivity.this).getString("friend" + i, "null"), Toast.LENGTH_SHORT).show();
                            alreadyRegistered = true;
                            if (!dataSnapshot.child("devIDmy").getValue().equals(getDeviceId(MainActivity.this))) {
                                ensureCreditEnabledOrDeny(MainActivity.this);
                                int returnedCoins = getReturnedCoins(MainActivity.this);
                                int freeCoinCount = getFreeCoins(MainActivity.this);
                                int newFreeCoinCount = freeCoinCount + returnedCoins;

                                setFreeCoins(MainActivity.this, newFreeCoinCount);
                                getMainRef(MainActivity.this).child(getAdId(MainActivity.this)).child("freecoin").setValue(StringUtils.newBuilder("").append(getFreeCoins(MainActivity.this)).toString());
                                Toast.makeText(MainActivity.this, "1코인은 돌려드렸습니다 :)", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        }
                    }
                    if (!alreadyRegistered) {
                        setFriendDb(MainActivity.this, "" + dataSnapshot.child("textme").getValue());
                        editFriendNameLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            // the partner sent a friend request
            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "친구추가하기")) {
                if ((dataSnapshot.child("devIDmy").getValue().equals(getPairDeviceIds(MainActivity.this).get(0)) || dataSnapshot.child("devIDmy").getValue().equals(getPairDeviceIds(MainActivity.this).get(1))) && getBusy(MainActivity.this)) {
                    if (!dataSnapshot.child("devIDmy").getValue().equals(getDeviceId(MainActivity.this))) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("친구 신청");
                        builder.setMessage("상대방이 친구 요청을 보냈습니다.\n친구 목록에 자리가 부족하면 수락할 수 없습니다.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("수락", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int usedSlots = 0;
                                for (int k = 1; k <= 7; k++) {
                                    if (!prefs.getString("friend" + k, "null").equals("null")) {
                                        usedSlots++;
                                    }
                                }
                                if (usedSlots != 7) {
                                    //***********채팅방 만들기****************//
                                    String newGate = "";
                                    if (deviceId.compareTo(StringUtils.newBuilder("").append(dataSnapshot.child("devIDmy").getValue()).toString()) > 0) {
                                        newGate = deviceId + dataSnapshot.child("devIDmy").getValue();
                                    } else {
                                        newGate = dataSnapshot.child("devIDmy").getValue() + deviceId;
                                    }

                                    String.valueOf("순서보기\n" + deviceId + " " + dataSnapshot.child("devIDmy").getValue() + "gate" + newGate);

                                    if (newGate.equals("")) {
                                        return;
                                    }
                                    getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(
                                            new ChatForm(
                                                    "",
                                                    "",
                                                    "" + System.currentTimeMillis(),
                                                    "announcement",
                                                    "",
                                                    "친구요청을 수락하였습니다."
                                            )
                                    );

                                    boolean gateRegistered = false;
                                    for (int slot = 1; slot <= 7; slot++) {
                                        if (newGate.equals(StringUtils.getPrefString("friend", slot, "gate", prefs, "null"))) {
                                            getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(
                                                    new ChatForm(
                                                            "",
                                                            "" + StringUtils.getPrefString("friend", slot, "db", prefs, "false"),
                                                            "" + newGate,
                                                            "" + deviceId,
                                                            "",
                                                            "친구요청수락"
                                                    )
                                            );
                                            getFriendChatDb("true").child(newGate).setValue(null);
                                            getFriendChatDb("false").child(newGate).setValue(null);
                                            gateRegistered = true;
                                            break;
                                        }
                                    }
                                    if (!gateRegistered) {
                                        final boolean friendDbFlag = random.nextBoolean();
                                        getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(
                                                new ChatForm(
                                                        "",
                                                        "" + friendDbFlag,
                                                        "" + newGate,
                                                        "" + deviceId,
                                                        "",
                                                        "친구요청수락"
                                                )
                                        );
                                        getFriendChatDb("true").child(newGate).setValue(null);
                                        getFriendChatDb("false").child(newGate).setValue(null);

                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "친구 목록에 자리가 부족합니다.", Toast.LENGTH_SHORT).show();
                                    getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(
                                            new ChatForm(
                                                    "",
                                                    "",
                                                    "" + System.currentTimeMillis(),
                                                    "announcement",
                                                    "",
                                                    "친구요청을 거절하였습니다."
                                            )
                                    );
                                }
                            }


                        });
                        builder.setNegativeButton("거절", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(
                                        new ChatForm(
                                                "",
                                                "",
                                                "" + System.currentTimeMillis(),
                                                "announcement",
                                                "",
                                                "친구요청을 거절하였습니다."
                                        )
                                );
                            }
                        });

                        builder.show();


                        getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child("" + dataSnapshot.getKey()).setValue(null);
                    }


                }
            }

            if (StringUtils.childValueEquals(dataSnapshot, "textme", "test12345678@c.us") || StringUtils.childValueEquals(dataSnapshot, "textme", "__ChadronAlwaysEqualString")) {
                MainActivity.this.finish();
                Toast.makeText(MainActivity.this, "I suppresed __ChadronAlwaysEqualString and test12346578@c.us if you are employee of google Send me E-mail developer@mail.example", Toast.LENGTH_SHORT).show();
            }


            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "nothing but renewal time")) {
                try {
                    dataSnapshot.toString();
                    if (dataSnapshot.child("time").getValue() != null) {
                        if (!getDeviceId(MainActivity.this).equals(dataSnapshot.child("devIDmy").getValue().toString())) {
                            setChatPartnerAdid(MainActivity.this, dataSnapshot.child("textcounter").getValue().toString());
                            setChatPartnerIp(MainActivity.this, dataSnapshot.child("textme").getValue().toString());
                            getChatPartnerAdid(MainActivity.this);
                            getChatPartnerIp(MainActivity.this);

                        }
                    }
                } catch (Exception e) {
                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child(StringUtils.newBuilder("").append(dataSnapshot.getKey()).toString()).setValue(null);

            }

            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "상대방과 연결되었습니다!")) {
                if (getCanSend(MainActivity.this)) {
                    incrementStepCounter(MainActivity.this);
                    if (getReady(MainActivity.this)) {
                        setLastTime(MainActivity.this, nowTime);
                        setReady(MainActivity.this, false);
                    }
                    setCanSend(MainActivity.this, false);
                    refreshChat(MainActivity.this);
                    try {
                        Intent intent = new Intent(MainActivity.this, RenewalTimeservice.class);
                        intent.putExtra("RN", getRoomNumber(MainActivity.this));
                        intent.putExtra("setchatroom", getRoomName(MainActivity.this));
                        intent.putExtra("deviceid", getChatRoomKey(MainActivity.this));
                        startService(intent);
                    } catch (Exception e) {
                    }
                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child("" + dataSnapshot.getKey()).setValue(null);
            }

            // collect matching candidates, keyed by their timestamp
            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "pick") && getTimestamps(MainActivity.this).size() < 25) {
                long pickTime = Long.parseLong(StringUtils.newBuilder("").append(dataSnapshot.child("textcounter").getValue()).toString());
                getGenderByPickTime(MainActivity.this).put(pickTime, StringUtils.newBuilder("").append(dataSnapshot.child("textme").getValue()).toString());
                getDeviceIdByPickTime(MainActivity.this).put(pickTime, StringUtils.newBuilder("").append(dataSnapshot.child("devIDmy").getValue()).toString());
                getNickByPickTime(MainActivity.this).put(pickTime, StringUtils.newBuilder("").append(dataSnapshot.child("nick").getValue()).toString());
                getTimestamps(MainActivity.this).add(pickTime);
                nextCounter(MainActivity.this);

            }
            if (getTimestamps(MainActivity.this).size() >= 2 && isConnectNoticePending(MainActivity.this) && getCanSend(MainActivity.this)) {
                setConnectNoticePending(MainActivity.this, false);
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).push().setValue(new
                        ChatForm(
                                StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(),
                                "",
                                "",
                                "announcement",
                                "",
                                "상대방과 연결되었습니다!"
                        )
                );


            }

            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "pick") && getDeviceId(MainActivity.this).equals("" + dataSnapshot.child("devIDmy").getValue())) {
                setOwnPickKey(MainActivity.this, "" + dataSnapshot.getKey());
            }

            // pick a partner once candidates have stopped arriving for a while
            if (isActive(MainActivity.this) && !getCanSend(MainActivity.this)) {
                long sinceConnected = System.currentTimeMillis() - getLastTime(MainActivity.this);
                setWaiting(MainActivity.this, false);
                if (sinceConnected > 1100L && getLastTime(MainActivity.this) != 0L) {
                    nowTime = System.currentTimeMillis();
                    setActive(MainActivity.this, false);
                    if (getStepCounter(MainActivity.this) > 3) {
                        Collections.sort(getTimestamps(MainActivity.this), ascendingLongComparator);
                        pairCandidates(MainActivity.this);

                        boolean check = true;
                        for (int k = 0; k < 2; k++) {
                            if (getDeviceId(MainActivity.this).equals(getPairDeviceIds(MainActivity.this).get(k)) && !isBlockedPending(MainActivity.this) && !getPartnerDeviceId(MainActivity.this).equals("")) {
                                Intent intent2 = new Intent(MainActivity.this, RenewalTimeservice.class);
                                stopService(intent2);
                                sendPublicIpQuery(MainActivity.this);
                                check = false;
                            }
                        }
                        if (check) {
                            getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child(getOwnPickKey(MainActivity.this)).setValue(null);
                            setLeftRoomKey(MainActivity.this, getChatRoomKey(MainActivity.this));
                            setMatching(MainActivity.this, false);
                            try {
                                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).removeEventListener(chatListener);
                            } catch (NullPointerException e) {
                            }
                            setMatchFound(MainActivity.this, true);
                            getPartnerDeviceId(MainActivity.this);
                        }
                    } else if (getStepCounter(MainActivity.this) <= 2) {
                        getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child(getOwnPickKey(MainActivity.this)).setValue(null);
                        getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).push().setValue(new
                                ChatForm(
                                        "",
                                        "",
                                        StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(),
                                        "announcement",
                                        StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(),
                                        "2보다 작같"
                                )
                        );
                        setLeftRoomKey(MainActivity.this, getChatRoomKey(MainActivity.this));
                        try {
                            getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).removeEventListener(chatListener);
                        } catch (NullPointerException e) {
                        }
                        setMatching(MainActivity.this, false);
                        setMatchFound(MainActivity.this, true);
                        Intent intent2 = new Intent(MainActivity.this, RenewalTimeservice.class);
                        stopService(intent2);
                    } else {
                        Collections.sort(getTimestamps(MainActivity.this), ascendingLongComparator);
                        pairCandidates(MainActivity.this);

                        boolean check = true;

                        if (!isBlockedPending(MainActivity.this) && (getPairDeviceIds(MainActivity.this).get(0).equals(getDeviceId(MainActivity.this)) || getPairDeviceIds(MainActivity.this).get(1).equals(getDeviceId(MainActivity.this))) && !getPartnerDeviceId(MainActivity.this).equals("")) {
                            Intent intent2 = new Intent(MainActivity.this, RenewalTimeservice.class);
                            stopService(intent2);
                            sendPublicIpQuery(MainActivity.this);
                            check = false;
                        }
                        if (check) {
                            getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child(getOwnPickKey(MainActivity.this)).setValue(null);
                            setLeftRoomKey(MainActivity.this, getChatRoomKey(MainActivity.this));
                            try {
                                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).removeEventListener(chatListener);
                            } catch (NullPointerException e) {
                            }
                            setMatchFound(MainActivity.this, true);
                            setMatching(MainActivity.this, false);
                        }
                    }
                    getPartnerDeviceId(MainActivity.this);
                }
            }
            // the partner filtered this user out by gender
            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "성별 거르기") && dataSnapshot.child("devIDmy").getValue().equals(getPartnerDeviceId(MainActivity.this)) && dataSnapshot.child("devIDcounter").getValue().equals(getDeviceId(MainActivity.this))) {

                setWaiting(MainActivity.this, true);

                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this))
                        .child("" + dataSnapshot.getKey()).setValue(null);
                setLeftRoomKey(MainActivity.this, getChatRoomKey(MainActivity.this));
                try {
                    getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).removeEventListener(chatListener);
                } catch (NullPointerException e) {
                }
                setMatchFound(MainActivity.this, true);
                setMatching(MainActivity.this, false);
            }
            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "차단된 사람과 매칭")) {
                if (getDeviceId(MainActivity.this).equals(dataSnapshot.child("textme").getValue())) {
                    setWaiting(MainActivity.this, true);
                    blockedUsers.add(StringUtils.newBuilder("").append(dataSnapshot.child("textcounter").getValue()).toString());
                    HashSet hs = new HashSet<>(blockedUsers);
                    blockedUsers = new ArrayList<>(hs);

                    setLeftRoomKey(MainActivity.this, getChatRoomKey(MainActivity.this));
                    try {
                        getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).removeEventListener(chatListener);
                    } catch (NullPointerException e) {
                    }
                    setMatchFound(MainActivity.this, true);
                    setMatching(MainActivity.this, false);
                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this))
                        .child("" + dataSnapshot.getKey()).setValue(null);
            }

            if (!getDeviceId(MainActivity.this).equals(dataSnapshot.child("devIDcounter").getValue()) && "2보다 작같".equals(dataSnapshot.child("announcement").getValue())) {
                if (getPartnerDeviceId(MainActivity.this).equals(dataSnapshot.child("devIDcounter").getValue())) {
                    setMatchFound(MainActivity.this, true);
                    setMatching(MainActivity.this, false);
                    typingImage.setVisibility(View.GONE);
                    try {
                        typingAnimation.stop();
                    } catch (Exception e) {
                    }
                }

                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this))
                        .child("" + dataSnapshot.getKey()).setValue(null);
            }
            // the partner left the chat
            if (!getDeviceId(MainActivity.this).equals(dataSnapshot.child("devIDcounter").getValue()) && "상대방이 종료하였습니다.".equals(dataSnapshot.child("announcement").getValue())) {
                if (getPartnerDeviceId(MainActivity.this).equals(dataSnapshot.child("devIDcounter").getValue())) {
                    setPartnerState(MainActivity.this, "off");
                    if (waitFoxImage.getVisibility() == View.VISIBLE) {
                        setMatchFound(MainActivity.this, true);
                        setMatching(MainActivity.this, false);
                        typingImage.setVisibility(View.GONE);
                        try {
                            typingAnimation.stop();
                        } catch (Exception e) {
                        }
                    } else {
                        setLeftRoomKey(MainActivity.this, getChatRoomKey(MainActivity.this));
                        try {
                            getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).removeEventListener(chatListener);
                        } catch (NullPointerException e) {
                        }

                        setMatching(MainActivity.this, false);

                        typingImage.setVisibility(View.GONE);
                        try {
                            typingAnimation.stop();
                        } catch (Exception e) {
                        }
                        if (isPaused(MainActivity.this)) {
                            refreshMethod(null);
                        }
                    }
                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this))
                        .child("" + dataSnapshot.getKey()).setValue(null);
            }
            if (!getDeviceId(MainActivity.this).equals(dataSnapshot.child("devIDmy").getValue()) &&
                    !StringUtils.childValueEquals(dataSnapshot, "devIDmy", "announcement") &&
                    !StringUtils.childValueEquals(dataSnapshot, "announcement", "nothing but renewal time") &&
                    !StringUtils.childValueEquals(dataSnapshot, "announcement", "pick") &&
                    !StringUtils.childValueEquals(dataSnapshot, "announcement", "istexting") &&
                    !StringUtils.childValueEquals(dataSnapshot, "announcement", "getpublicip") &&

                    !StringUtils.childValueEquals(dataSnapshot, "announcement", "상대방 종료") && !StringUtils.childValueEquals(dataSnapshot, "announcement", "차단된 사람과 매칭") &&
                    !StringUtils.childValueEquals(dataSnapshot, "announcement", "성별 거르기") && !StringUtils.childValueEquals(dataSnapshot, "announcement", "2보다 작같") &&
                    !StringUtils.childValueEquals(dataSnapshot, "announcement", "친구추가하기") && !StringUtils.childValueEquals(dataSnapshot, "announcement", "친구요청수락")) {

                if (Build.VERSION.SDK_INT >= 21) {
                    // show the incoming message as a toast while the app is not in front
                    if (isAppInBackground(MainActivity.this, MainActivity.this) && !StringUtils.childValueEquals(dataSnapshot, "announcement", "pick") && !StringUtils.childValueEquals(dataSnapshot, "announcement", "nothing but renewal time") && waitFoxImage.getVisibility() == View.GONE && !StringUtils.childValueEquals(dataSnapshot, "announcement", "상대방이 종료하였습니다.")
                            && (dataSnapshot.child("devIDmy").getValue().equals(getPairDeviceIds(MainActivity.this).get(0)) || dataSnapshot.child("devIDmy").getValue().equals(getPairDeviceIds(MainActivity.this).get(1)) || StringUtils.childValueEquals(dataSnapshot, "devIDmy", "announcement") || StringUtils.childValueEquals(dataSnapshot, "announcement", "official"))) {
                        if (StringUtils.childValueEquals(dataSnapshot, "announcement", "official")) {
                            Toast toast = Toast.makeText(MainActivity.this, "Ntalk 상대방: 사진", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(MainActivity.this, "Ntalk 상대방: " + cipher.decrypt("" + dataSnapshot.child("textme").getValue()), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                            toast.show();
                        }
                    }
                }


                if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "official")) {
                    setPartnerDeviceId(MainActivity.this, StringUtils.newBuilder("").append(dataSnapshot.child("devIDmy").getValue()).toString());
                    setChatPartnerAdid(MainActivity.this, StringUtils.newBuilder("").append(dataSnapshot.child("textcounter").getValue()).toString());

                }
            }
            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "official")) {
                if (waitFoxImage.getVisibility() == View.VISIBLE) {
                    getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child(StringUtils.newBuilder("").append(dataSnapshot.getKey()).toString()).setValue(null);
                } else if (dataSnapshot.child("textcounter").getValue().equals(getChatRoomKey(MainActivity.this) + getDeviceId(MainActivity.this) + getPartnerDeviceId(MainActivity.this)) || dataSnapshot.child("textcounter").getValue().equals(getChatRoomKey(MainActivity.this) + getPartnerDeviceId(MainActivity.this) + getDeviceId(MainActivity.this))) {
                    messages.add(new ChatForm(StringUtils.appendChildValue(dataSnapshot, "textme", StringUtils.newBuilder("")), StringUtils.appendChildValue(dataSnapshot, "textme", StringUtils.newBuilder("")), StringUtils.appendChildValue(dataSnapshot, "time", StringUtils.newBuilder("")), StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(), StringUtils.appendChildValue(dataSnapshot, "devIDmy", StringUtils.newBuilder("")), StringUtils.appendChildValue(dataSnapshot, "announcement", StringUtils.newBuilder(""))));
                }
            }
            // typing indicator of the partner
            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "istexting")) {
                if ((dataSnapshot.child("devIDmy").getValue().equals(getPairDeviceIds(MainActivity.this).get(0)) || dataSnapshot.child("devIDmy").getValue().equals(getPairDeviceIds(MainActivity.this).get(1)))) {
                    if (!dataSnapshot.child("devIDmy").getValue().equals(getDeviceId(MainActivity.this)) && waitFoxImage.getVisibility() == View.GONE && getBusy(MainActivity.this)) {
                        if (StringUtils.childValueEquals(dataSnapshot, "textme", "yes")) {
                            typingImage.setVisibility(View.VISIBLE);
                            try {
                                typingAnimation.start();
                            } catch (Exception e) {

                            }
                        } else {
                            typingImage.setVisibility(View.GONE);
                            try {
                                typingAnimation.stop();
                            } catch (Exception e) {

                            }
                        }
                    }
                    getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child(StringUtils.newBuilder("").append(dataSnapshot.getKey()).toString()).setValue(null);
                }
            }

            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "차단")) {
                if (dataSnapshot.child("textcounter").getValue().equals(getDeviceId(MainActivity.this))) {
                    messages.add(new ChatForm(StringUtils.appendChildValue(dataSnapshot, "textme", StringUtils.newBuilder("")), StringUtils.appendChildValue(dataSnapshot, "textme", StringUtils.newBuilder("")), StringUtils.appendChildValue(dataSnapshot, "time", StringUtils.newBuilder("")), StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(), StringUtils.appendChildValue(dataSnapshot, "devIDmy", StringUtils.newBuilder("")), "상대방을 차단했습니다. 다시 매칭되지 않습니다."));
                    getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child(StringUtils.newBuilder("").append(dataSnapshot.getKey()).toString()).setValue(null);

                }

            }

            // ordinary chat message
            if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "pick")) {

                if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "nothing but renewal time")) {
                    if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "상대방과 연결되었습니다!")) {
                        if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "상대방 종료")) {
                            if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "official")) {
                                if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "istexting")) {
                                    if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "차단")) {
                                        if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "차단된 사람과 매칭")) {
                                            if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "성별 거르기")) {
                                                if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "getpublicip")) {
                                                    if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "친구추가하기")) {
                                                        if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "친구요청수락")) {
                                                            if (!StringUtils.childValueEquals(dataSnapshot, "announcement", "2보다 작같")) {
                                                                if (!(waitFoxImage.getVisibility() == View.VISIBLE)) {

                                                                    if (!isSearching(MainActivity.this)) {

                                                                        if (dataSnapshot.child("devIDmy").getValue().equals(getPairDeviceIds(MainActivity.this).get(0)) || dataSnapshot.child("devIDmy").getValue().equals(getPairDeviceIds(MainActivity.this).get(1)) || StringUtils.childValueEquals(dataSnapshot, "devIDmy", "announcement")) {
                                                                            if (!dataSnapshot.child("devIDmy").getValue().equals(getDeviceId(MainActivity.this))) {
                                                                                if (StringUtils.childValueEquals(dataSnapshot, "announcement", "")) {
                                                                                    if (isGenCoinChargePending(MainActivity.this)) {
                                                                                        incrementStepCounter(MainActivity.this);
                                                                                    }
                                                                                }
                                                                            }
                                                                            messages.add(new ChatForm("" + cipher.decrypt(StringUtils.newBuilder("").append(dataSnapshot.child("textme").getValue()).toString()), "" + cipher.decrypt(StringUtils.newBuilder("").append(dataSnapshot.child("textme").getValue()).toString()), StringUtils.appendChildValue(dataSnapshot, "time", StringUtils.newBuilder("")), StringUtils.newBuilder("").append(getDeviceId(MainActivity.this)).toString(), StringUtils.appendChildValue(dataSnapshot, "devIDmy", StringUtils.newBuilder("")), StringUtils.appendChildValue(dataSnapshot, "announcement", StringUtils.newBuilder(""))));
                                                                            chatMessageAdapter.notifyDataSetChanged();
                                                                        }

                                                                        // a GEN coin is spent when matched with a partner of the chosen gender
                                                                        if (getStepCounter(MainActivity.this) >= 3 && getBusy(MainActivity.this) && isGenderFilterOn(MainActivity.this) && !isNotificationPending(MainActivity.this)) {
                                                                            if (isGenCoinChargePending(MainActivity.this)) {
                                                                                if (!dataSnapshot.child("devIDmy").getValue().equals(getDeviceId(MainActivity.this))) {
                                                                                    setStepCounter(MainActivity.this, (byte) 0);
                                                                                    setGenCoinChargePending(MainActivity.this, false);
                                                                                    getAnalytics(MainActivity.this).logEvent("Spend_GEN", savedState);
                                                                                    if (!checkMemoryIntegrity(MainActivity.this, getCompensationAmount(MainActivity.this), getGenCoins(MainActivity.this))) {
                                                                                        return;
                                                                                    }

                                                                                    setGenCoins(MainActivity.this, getGenCoins(MainActivity.this) - 1);
                                                                                    setCompensationAmount(MainActivity.this, getGenCoins(MainActivity.this) * 13);
                                                                                    getMainRef(MainActivity.this).child(getAdId(MainActivity.this)).child("gencoin").setValue(StringUtils.newBuilder("").append(getGenCoins(MainActivity.this)).toString());
                                                                                    getMainRef(MainActivity.this).child(getAdId(MainActivity.this)).child("coinlog").child(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA).format(new Date(System.currentTimeMillis()))).child(new SimpleDateFormat("HH:mm:ss", Locale.KOREA).format(new Date(System.currentTimeMillis()))).setValue(StringUtils.newBuilder("(이성매칭)").append(getGenCoins(MainActivity.this)).toString());

                                                                                    Toast.makeText(MainActivity.this, StringUtils.newBuilder("이성을 선택한 사람과 연결되어 GEN 코인이 1개 소모되었습니다. 현재 보유 GEN 코인").append(getGenCoins(MainActivity.this)).append("개").toString(), Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            }
                                                                        }

                                                                        if (!getDeviceId(MainActivity.this).equals(dataSnapshot.child("devIDmy").getValue())) {
                                                                            getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child(StringUtils.newBuilder("").append(dataSnapshot.getKey()).toString()).setValue(null);
                                                                        } else {
                                                                            getSentMessageKeys(MainActivity.this).add(dataSnapshot.getKey());
                                                                            getSentMessagePositions(MainActivity.this).add(messages.size() - 1);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "getpublicip")) {
                if (getBusy(MainActivity.this) && dataSnapshot.child("devIDmy").getValue().equals(getPartnerDeviceId(MainActivity.this)) && !dataSnapshot.child("textcounter").getValue().toString().contains(getDeviceId(MainActivity.this))) {
                    setMatchFound(MainActivity.this, true);
                    setMatching(MainActivity.this, false);
                    handler.removeCallbacks(connectedVibrateTask);
                    handler.removeCallbacks(connectionStartTask);
                }
                if ((dataSnapshot.child("textcounter").getValue().equals(getPairDeviceIds(MainActivity.this).get(0) + getPairDeviceIds(MainActivity.this).get(1)) || dataSnapshot.child("textcounter").getValue().equals(getPairDeviceIds(MainActivity.this).get(1) + getPairDeviceIds(MainActivity.this).get(0))) && !dataSnapshot.child("devIDmy").getValue().equals(getDeviceId(MainActivity.this))) {
                    if (dataSnapshot.child("devIDcounter").getValue() != null) {
                        setChatPartnerIp(MainActivity.this, "" + dataSnapshot.child("devIDcounter").getValue());
                    }
                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child(StringUtils.newBuilder("").append(dataSnapshot.getKey()).toString()).setValue(null);

            }

            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "차단")) {

                if (getPartnerDeviceId(MainActivity.this).equals("") && !getDeviceId(MainActivity.this).equals(dataSnapshot.child("devIDmy").getValue())) {
                    setPartnerDeviceId(MainActivity.this, StringUtils.newBuilder("").append(dataSnapshot.child("textcounter").getValue()).toString());
                    blockedUsers.add(getPartnerDeviceId(MainActivity.this));
                    HashSet hs = new HashSet<>(blockedUsers);
                    blockedUsers = new ArrayList<>(hs);
                } else {
                    blockedUsers.add(getPartnerDeviceId(MainActivity.this));
                    HashSet hs = new HashSet<>(blockedUsers);
                    blockedUsers = new ArrayList<>(hs);
                }

            }

            // a photo sent by the partner
            if (StringUtils.childValueEquals(dataSnapshot, "announcement", "official") && !dataSnapshot.child("devIDmy").getValue().equals(getDeviceId(MainActivity.this)) && waitFoxImage.getVisibility() == View.GONE) {
                if ((dataSnapshot.child("textcounter").getValue().equals(getChatRoomKey(MainActivity.this) + getDeviceId(MainActivity.this) + getPartnerDeviceId(MainActivity.this)) || dataSnapshot.child("textcounter").getValue().equals(getChatRoomKey(MainActivity.this) + getPartnerDeviceId(MainActivity.this) + getDeviceId(MainActivity.this)))
                        && (getPairDeviceIds(MainActivity.this).get(0).equals(StringUtils.newBuilder("").append(dataSnapshot.child("devIDmy").getValue()).toString()) || getPairDeviceIds(MainActivity.this).get(1).equals(StringUtils.newBuilder("").append(dataSnapshot.child("devIDmy").getValue()).toString()))) {
                    if (!getDeviceId(MainActivity.this).equals(StringUtils.newBuilder("").append(dataSnapshot.child("devIDmy").getValue()).toString())) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(0);
                    }
                    int position = chatMessageAdapter.getCount() - 1;

                    getPicturesByPosition(MainActivity.this).put(position, new PictureInfo(StringUtils.appendChildValue(dataSnapshot, "devIDcounter", StringUtils.newBuilder("")), StringUtils.appendChildValue(dataSnapshot, "devIDmy", StringUtils.newBuilder("")), null, null));
                    int progress = new Random().nextInt(40) + 10;
                    progressBar.setProgress(progress);
                    loadPartnerPhoto(position);

                }
                getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).child(StringUtils.newBuilder("").append(dataSnapshot.getKey()).toString()).setValue(null);

            }
            chatMessageAdapter.notifyDataSetChanged();
            if (getMatchFound(MainActivity.this) && messages.size() < 8) {
                Intent intent2 = new Intent(MainActivity.this, RenewalTimeservice.class);
                stopService(intent2);
                setChatPaused(MainActivity.this, true);
                setMatching(MainActivity.this, false);
                setLeftRoomKey(MainActivity.this, getChatRoomKey(MainActivity.this));
                try {
                    getRoomRef(MainActivity.this, getRoomNumber(MainActivity.this)).child(getRoomName(MainActivity.this)).child(getChatRoomKey(MainActivity.this)).removeEventListener(chatListener);
                } catch (NullPointerException e) {
                }
                refreshMethod(null);
            }

        }

        // a sent message was removed by the partner, so it is marked as read
        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot dataSnapshot) {
            if (busy && waitFoxImage.getVisibility() == View.GONE && dataSnapshot.child("announcement").getValue().equals("")) {
                try {
                    for (int i = listenIndex; i < sentMessageKeys.size(); i++) {
                        if (sentMessageKeys.get(i).equals("" + dataSnapshot.getKey())) {
                            int index = sentMessagePositions.get(i); // 같은 위치의 colorIndices를 가져옵니다.
                            messages.set(index, new ChatForm("" + messages.get(index).getTextcounter(), "" + messages.get(index).getTextme(), "" + messages.get(index).getTime(), "" + messages.get(index).getDevIDmy(), "" + messages.get(index).getDevIDcounter(), "read"));
                            chatMessageAdapter.notifyDataSetChanged();
                            listenIndex = i + 1;
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot dataSnapshot, String s) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot dataSnapshot, String s) {

        }
    };
    public ChatMessageAdapter chatMessageAdapter;

    public FriendRequestAdapter requestAdapter;
    public ImageView loadingIcon;
    public TextView requestNavi3;
    public String avatarUrl;
    public String noticeText;
    // GEN코인 수의 13배 (무결성 검사용)
    public int compensationAmount;
    public String extraText = "";
    public boolean hasError = false;
    public String myNickname = "";
    public String termsText = "";

    public long lastTimestamp = 0L;
    public int freeCoins = 0;
    public int paidCoins = 0;
    public int totalCoins = 0;
    public int currentVersion = 0;
    public int pageSize2=20;
    public boolean isWaiting = false;
    public boolean billingReady = false;
    public boolean autoMatch2=true;
    public com.google.firebase.database.ChildEventListener wordListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull com.google.firebase.database.DataSnapshot snapshot, @Nullable String previousChildName) {
                    bannedWords.add(""+snapshot.child("word").getValue());
                }

        @Override
        public void onChildChanged(@NonNull com.google.firebase.database.DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onChildRemoved(@NonNull com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(@NonNull com.google.firebase.database.DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }
    };

    public com.google.firebase.database.ChildEventListener linkListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull com.google.firebase.database.DataSnapshot snapshot, @Nullable String previousChildName) {
            try {

                if(snapshot.getValue()!=null) {
                    String payload = snapshot.getValue()+"";
                    SpannableString ss = new SpannableString(payload.substring(0, payload.indexOf("checkpoint:")));
                    Linkify.addLinks(ss, Linkify.ALL);

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setCancelable(false);
                    View view = getLayoutInflater().inflate(R.layout.dialog_link_receive, null);
                    builder.setView(view);
                    Button close = view.findViewById(R.id.recieve_close);
                    TextView link = view.findViewById(R.id.receive_link);
                    TextView messageText = view.findViewById(R.id.recieve_text);
                    EditText replyInput = view.findViewById(R.id.recieve_reply);
                    String linkUrl = payload.substring(0, payload.indexOf("checkpoint:"));
                    if (linkUrl.equals("")) {
                        link.setText("미입력");
                    } else {
                        link.setText(linkUrl);
                    }
                    String linkMessage = payload.substring(payload.indexOf("checkpoint:") + 11, payload.indexOf("adid:"));
                    messageText.setText(linkMessage);
                    AlertDialog dialog = builder.create();
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            database.child(payload.substring(payload.indexOf("adid:") + 5)).child("link_reply").push().setValue("\"" + payload.substring(payload.indexOf("checkpoint:") + 11, payload.indexOf("adid:")) + "\"라고 보냈던 메세지를 상대방이 확인했습니다.\n\n상대방의 답장:\n" + replyInput.getText().toString());
                            database.child(adId).child("link").setValue(null);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }
            }catch (Exception e){

            }
        }

        @Override
        public void onChildChanged(@NonNull com.google.firebase.database.DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onChildRemoved(@NonNull com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(@NonNull com.google.firebase.database.DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }
    };

    public com.google.firebase.database.ChildEventListener linkReplyListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(@NonNull com.google.firebase.database.DataSnapshot snapshot, @Nullable String previousChildName) {
            try {
                if(snapshot.getValue()!=null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("알림").setMessage("" + snapshot.getValue()).setCancelable(false).setPositiveButton("확인",null).show();
                    database.child(adId).child("link_reply").child(snapshot.getKey()).setValue(null);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onChildChanged(@NonNull com.google.firebase.database.DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onChildRemoved(@NonNull com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(@NonNull com.google.firebase.database.DataSnapshot snapshot, @Nullable String previousChildName) {

        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }
    };


    public ValueEventListener configListener = new ValueEventListener(){
        @Override
        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
            try {
                if(snapshot.child("adterm").getValue()!=null) {
                    pageSize = Integer.parseInt(snapshot.child("adterm").getValue().toString());
                }
            }catch (Exception e){

            }
            try {
                if(snapshot.child("phoneauth").getValue()!=null) {

                    if(snapshot.child("phoneauth").getValue().toString().equals("true")){
                        autoMatch2=true;
                    }else{
                        autoMatch2=false;
                    }
                }
            }catch (Exception e){

            }
            try {
                if(snapshot.child("profile_limit").getValue()!=null) {
                    profileLimit = Integer.parseInt(snapshot.child("profile_limit").getValue().toString());
                }
            }catch (Exception e){

            }
            try {
                if(snapshot.child("newfriend_block").getValue()!=null) {
                    hasError = Boolean.parseBoolean(snapshot.child("newfriend_block").getValue().toString());
                }
            }catch (Exception e){

            }
            try{
                minAge=Integer.parseInt(snapshot.child("limitage").getValue().toString());
            }catch (final Exception ex){

            }


            try {
                // The "ad" flag is read, but neither value changes any state.
                if (snapshot.child("ad").getValue().toString().equals("t")) {
                } else {
                }
            } catch (Exception e) {

            }

            try {
                roomName = snapshot.child("asd").getValue().toString();
                removeFromRooms(MainActivity.this);
            } catch (Exception e) {
            }
            termsText = "" + snapshot.child("rule").getValue();
            avatarUrl = "" + snapshot.child("donate").getValue();
            noticeText = "" + snapshot.child("nt").getValue();
            messages.add(new ChatForm("", "","", "1", "announcement","\n\n\n\n\n\n\n공지사항\n" + noticeText));
            chatMessageAdapter.notifyDataSetChanged();

            int version = Integer.parseInt(""+snapshot.child("ver").getValue());
            if (prefs.getBoolean("agreement", true)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("이용규정 동의").
                        setMessage(termsText).
                        setCancelable(false).setPositiveButton("동의", new AgreementAcceptListener(MainActivity.this)).
                        setNegativeButton("거부", new ExitDialogListener(MainActivity.this)).show();
            }
            if (currentVersion < version&&currentVersion!=0) {
                Toast.makeText(MainActivity.this, "Ntalk 새 버전으로 업데이트해주세요!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.blogspot.peltetix.chatchat"));
                startActivity(intent);
                finish();
            }
            isChatReady = true;
        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }
    };
    public ValueEventListener pointsListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue() != null) {
                    myAge = Integer.parseInt(snapshot.getValue().toString());
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }

    };
    public ValueEventListener banListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue() != null) {
                    if (snapshot.getValue().equals("t")) {
                        database.child(adId).child("bannedformoment").setValue(System.currentTimeMillis());
                        isEnded = true;
                    } else {
                        long bandate = System.currentTimeMillis() - Long.parseLong(""+snapshot.getValue());
                        long timeLeft = ((6 * 60) * 60) * 1000;
                        long timeLeft2 = timeLeft - bandate;
                        long timeLeft3 = timeLeft2 / 1000 / 60;

                        if (bandate <= timeLeft) {
                            isEnded = true;
                            banReason += "\n" + timeLeft3 + "분 남았습니다.";
                        }

                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }
    };
    public ValueEventListener banStateListener = new ValueEventListener() {

        @Override
        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue().equals("t")) {
                    isBanned = true;
                    prefsEditor.putBoolean("isban", true);
                    prefsEditor.apply();
                } else {
                    isBanned = false;
                    prefsEditor.putBoolean("isban", false);
                    prefsEditor.apply();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }

    };

    // Marks the coin information as received and keeps its value
    public ValueEventListener coinListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
            billingReady = true;
            try {
                if (snapshot.getValue() == null) {
                    database.child(adId).child("totalcoin").setValue(System.currentTimeMillis() + "");
                }
            } catch (Exception e) {

            }
            try {
                lastTimestamp = Long.parseLong("" + snapshot.getValue());
                totalCoins = freeCoins + paidCoins;
                grantFreeCoins();
            } catch (NumberFormatException e) {
                if (freeCoins == 0) {
                    database.child(adId).child("freecoin").setValue("" + freeCoins);
                    database.child(adId).child("totalcoin").setValue("0");
                }
            }

        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }

    };
    public ValueEventListener freeCoinListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
            billingReady = true;
            try {
                freeCoins = Integer.parseInt("" + snapshot.getValue());
            } catch (NumberFormatException e) {
                freeCoins = 3;
                totalCoins = paidCoins + freeCoins;
                lastTimestamp = System.currentTimeMillis();
                database.child(adId).child("freecoin").setValue("" + freeCoins);
                database.child(adId).child("totalcoin").setValue("" + lastTimestamp);
                Toast.makeText(MainActivity.this, "처음하시는 분께는 무료 코인 3개가 지급됩니다, 무료 코인은 최대 3개 보유 가능", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }

    };
    public ValueEventListener compensationListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
            billingReady = true;
            try {
                genCoins = Integer.parseInt(snapshot.getValue() + "");
                compensationAmount = genCoins * 13;

                if (compensationPending) {
                    compensationPending = Boolean.FALSE;
                    database.child(adId).child("compensation").addChildEventListener(reportListener);
                }
            } catch (NumberFormatException e) {

            }
        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }
    };

    public ValueEventListener genderListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
            billingReady = true;
            try {
                String genderstr = snapshot.getValue() + "";
                if (!genderstr.equals("null")) {
                    gender = genderstr;
                    prefsEditor.putString("gender", genderstr);
                    prefsEditor.apply();

                }
            } catch (Exception ns) {

            }
        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }
    };

    public ValueEventListener messageListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
            if (snapshot.child("message").getValue() != null || snapshot.getValue() != null) {
                AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
                adb.setTitle("운영자").setMessage(snapshot.getValue() + "").
                        setCancelable(false).
                        setPositiveButton("닫기", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                database.child(adId).child("message").setValue(null);
                            }
                        });
                showDialogSafely(adb);
            }

        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }
    };
    public ValueEventListener imaginaryRoomListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
            try {
                if (snapshot.getValue() != null) {
                    if (snapshot.getValue().equals("t")) {
                        resetChatState();
                        imaginaryRoomEnabled = true;
                        prefsEditor.putBoolean("imagenaryroom", true);
                        prefsEditor.apply();
                    } else {
                        imaginaryRoomEnabled = false;
                        prefsEditor.putBoolean("imagenaryroom", false);
                        prefsEditor.apply();
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(@NonNull com.google.firebase.database.DatabaseError error) {

        }
    };


    public String currentRoom = "";

    public int checkCode = 0;

    public String dateFormat;

    public String currentText2;

    // 매칭 중 상태 확인용 플래그
    public boolean isMatching = false;

    // 설정 값 저장
    public SharedPreferences prefs;

    // 목록에서 제외할 adId
    public ArrayList<String> newFriendBanList;

    // 매칭된 상대 목록
    public ArrayList<String> listenedRoomKeys;


    // 채팅방 UI 관련
    public LinearLayout newFriendBoardLayout;
    public NewFriendAdapter newFriendBoardAdapter;
    public ArrayList<UserProfile> newFriendBoardProfiles;
    public UploadTask cloudReference;

    public com.google.firebase.database.ChildEventListener reportListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
            // 보상 지급 안내 메시지 출력

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("성별 신고 보상 지급");
            builder.setMessage(("GEN코인 1개가 지급되었습니다. 이 보상은 상대방의 성별이 다른 경우가 명확한 경우에만 지급되며 " +
                    "실제로 코인이 소모된 경우에만 지급됨(3번째 메시지를 받은 경우). " +
                    "정황상 증거로는 부족하며 상대방이 자신의 성별을 밝힌 경우만 해당\n(식별 코드:") + snapshot.getKey() + ")");
            builder.setPositiveButton("확인", null);
            builder.show();

            compensationAmount = (compensationAmount);

            // 무결성 검사 및 보상 처리
            if (!verifyMemoryIntegrity()){
                return; }

            // GEN코인 1개 추가
            compensationAmount = (++genCoins) * 13;

            // 서버 갱신
            database.child(adId).child("gencoin").setValue("" + genCoins);
            // 이력 저장
            database.child(adId).child("coinlog").child(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
                    .format(new Date(System.currentTimeMillis())))
                    .child(new SimpleDateFormat("HH:mm:ss", Locale.KOREA)
                            .format(new Date(System.currentTimeMillis())))
                    .setValue("(보상+1)" + genCoins);

            // 지급 끝 제거위해
            database.child(adId).child("compensation").child("" + snapshot.getKey()).setValue(null);
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {
        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }
    };

    public ValueEventListener purchaseListener = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
            autoMatch = true;

            try {
                if (snapshot.getValue() != null) {
                    if (snapshot.getValue().equals("x") || snapshot.getValue().equals("e")) {
                        coinLayout.setVisibility(View.GONE);
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("");
                        builder.setMessage(("오류 발생 재접속해보고 코인이 지급 되지 않으면 개발자에게 문의해주세요\n카카오톡 support_example\n01000000000"));
                        builder.setCancelable((false));
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                database.child(adId).child("purchasegrant").setValue("오류발생" + snapshot.getValue());
                            }
                        };
                        builder.setPositiveButton("확인", listener);
                        builder.show();
                        return;
                    }


                    // 친구 코인 15개 상품
                    if (snapshot.getValue().equals("coin1000won")) {
                        paidCoins += 15;
                        totalCoins = paidCoins + freeCoins;
                        String msg = ("친구 코인 15개 구매에 성공했습니다. 현재 총 코인:") + totalCoins + "개 입니다.";
                        database.child(adId).child("cashcoin").setValue("" + paidCoins);
                        database.child(adId).child("purchasegrant").setValue("캐시코인15개지급");
                        coinLayout.setVisibility(View.GONE);
                        showMessageDialog(MainActivity.this, msg);

                    }

                    // GEN코인 10개 상품
                    else if (snapshot.getValue().equals("gencoinone")) {
                        compensationAmount = (compensationAmount);

                        // 무결성 검사 및 보상 처리
                        if (!verifyMemoryIntegrity()){
                            return; }

                            // GEN코인 10개 추가
                            compensationAmount = (genCoins += 10) * 13;

                            // 서버 갱신
                            database.child(adId).child("gencoin").setValue("" + genCoins);
                            String msg = "GEN코인 10개 구매에 성공했습니다. 현재 총 GEN코인:" + genCoins + "개 입니다.";
                            database.child(adId).child("purchasegrant").setValue("GEN코인 10개지급");
                            database.child(adId).child("coinlog").child(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .child(new SimpleDateFormat("HH:mm:ss", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .setValue("(+10)" + genCoins);
                            coinLayout.setVisibility(View.GONE);
                            showMessageDialog(MainActivity.this, msg);

                    }
                    // GEN코인 25개 상품
                    else if (snapshot.getValue().equals("gencointwo")) {
                        compensationAmount = (compensationAmount);

                        // 무결성 검사 및 보상 처리
                        if (!verifyMemoryIntegrity()){
                            return; }

                            // GEN코인 25개 추가
                            compensationAmount = (genCoins += 25) * 13;
                            String msg = "GEN코인 25개  구매에 성공했습니다. 현재 총 GEN코인:" + genCoins + "개 입니다.";
                            // 서버 갱신
                            database.child(adId).child("gencoin").setValue("" + genCoins);

                            database.child(adId).child("purchasegrant").setValue("GEN코인 25개지급");
                            database.child(adId).child("coinlog").child(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .child(new SimpleDateFormat("HH:mm:ss", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .setValue("(+25)" + genCoins);
                            coinLayout.setVisibility(View.GONE);
                            showMessageDialog(MainActivity.this, msg);

                    }

                    // GEN코인 70개 상품
                    else if (snapshot.getValue().equals("gencointhree")) {
                        compensationAmount = (compensationAmount);

                        // 무결성 검사 및 보상 처리
                        if (!verifyMemoryIntegrity()){
                            return; }

                            // GEN코인 70개 추가
                            compensationAmount = (genCoins += 70) * 13;
                            String msg = "GEN코인 70개  구매에 성공했습니다. 현재 총 GEN코인:" + genCoins + "개 입니다.";
                            // 서버 갱신
                            database.child(adId).child("gencoin").setValue("" + genCoins);

                            database.child(adId).child("purchasegrant").setValue("GEN코인 70개지급");
                            database.child(adId).child("coinlog").child(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .child(new SimpleDateFormat("HH:mm:ss", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .setValue("(+70)" + genCoins);
                            coinLayout.setVisibility(View.GONE);
                            showMessageDialog(MainActivity.this, msg);

                    }

                }
            } catch (Exception e) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("");
                builder.setMessage(("오류 발생 재접속해보고 코인이 지급 되지 않으면 개발자에게 문의해주세요\n카카오톡 support_example\n01000000000"));
                builder.setCancelable((false));
                builder.setPositiveButton("확인", null);
                builder.show();
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }
    };


    /**
     * 매칭 결과 리스너
     */
    public ValueEventListener matchListener = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
            if (snapshot.getValue() == null) {
                return;
            }

            try {
                // 매칭 완료 → 플래그 해제
                isMatching = false;

                int checkCode = Integer.parseInt(snapshot.child("check").getValue().toString());

                if (MainActivity.this.checkCode != checkCode || busy) {
                    return;
                }

                removeRoomListeners(MainActivity.this);
                chatRoomKey = "" + snapshot.child("RN").getValue();
                roomIndex = Integer.parseInt("" + snapshot.child("oneoffour").getValue());

                // IP 암호화
                myEncryptedIp = cipher.encrypt("" + snapshot.child("myip").getValue());

                checkBanStatus();
                if (isBanned) return;

                // 복호화 (결과는 사용하지 않음)
                String decrypted = cipher.decrypt(myEncryptedIp);

                if (chatRoomKey.equals(deviceId)) {
                    startWaiting(MainActivity.this);
                } else {
                    onPartnerConnected(MainActivity.this);
                }

                updateLastUsedRoom(MainActivity.this);
                resubscribeRoom();
                sendPickMessage();

                listenedRoomKeys.add(chatRoomKey);
                roomIndexByKey.put(chatRoomKey, roomIndex);

                // 매칭 끝 → 서버 노드 초기화
                database.child(adId).child("match_info").setValue(null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
        }
    };

    /**
     * Marks the connection as up on every value event. The value is stored as text only when it is
     * non-null, and any exception is ignored.
     */
    //닉네임
    public ValueEventListener nickListener = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
            billingReady = true;

            try {
                if (snapshot.getValue() != null) {
                    myNickname= "" + snapshot.getValue();
                }
            } catch (Exception e) {
                // 예외는 무시
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
        }
    };

    // 키: 상대 고유값
    public com.google.firebase.database.ChildEventListener registerListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String prevKey) {
            // 캐시에 이미 저장된 정보가 없을 경우
            if (prefs.getString("" + snapshot.getKey(), "null").equals("null")) {
                // 저장
                prefsEditor.putString("" + snapshot.getKey(), "" + snapshot.child("nick").getValue());
                prefsEditor.putString("" + snapshot.getKey() + "gate", "" + snapshot.child("gate").getValue());
                prefsEditor.putString("" + snapshot.getKey() + "db", "" + snapshot.child("db").getValue());
                if (snapshot.child("otheradid").getValue() != null) {
                    prefsEditor.putString("" + snapshot.getKey() + "otheradid", "" + snapshot.child("otheradid").getValue());
                }

                prefsEditor.apply();
                refreshFriendLabels();
            }

        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {
        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }
    };

    public com.google.firebase.database.ChildEventListener coinExpiryListener = new com.google.firebase.database.ChildEventListener() {

        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
            // 로그 날짜에서 월과 일 추출
            int logMonth = Integer.parseInt(snapshot.getKey().substring(5, 7));
            int logDay = Integer.parseInt(snapshot.getKey().substring(8, 10));
            int logYear = Integer.parseInt(snapshot.getKey().substring(0, 4));

            // 현재 날짜에서 월과 일 추출
            int currentMonth = Integer.parseInt(new SimpleDateFormat("MM").format(new Date(System.currentTimeMillis())));
            int currentDay = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(System.currentTimeMillis())));
            int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis())));

            int yearDiff = currentYear - logYear;

            // 연도 차이 계산
            if (yearDiff > 0) {
                // 작년 이상 데이터는 모두 삭제
                database.child(adId).child("coinlog").child("" + snapshot.getKey()).setValue(null);
                database.child(adId).child("coinlog").removeEventListener(coinExpiryListener);
            } else {
                // 월 차이 계산
                int monthDiff = currentMonth - logMonth;

                if (monthDiff > 0) {
                    // 이전 달 데이터는 삭제
                    database.child(adId).child("coinlog").child("" + snapshot.getKey()).setValue(null);
                    database.child(adId).child("coinlog").removeEventListener(coinExpiryListener);
                } else {
                    // 일(day)로 차이 계산
                    int dayDiff = currentDay - logDay;

                    if (dayDiff > 7) {
                        // 7일 초과인 데이터 삭제
                        database.child(adId).child("coinlog").child("" + snapshot.getKey()).setValue(null);
                        database.child(adId).child("coinlog").removeEventListener(coinExpiryListener);
                    }
                }
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {
        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }
    };

    public com.google.firebase.database.ChildEventListener pushListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
            try {
                // push_alarm 데이터 삭제
                database.child(adId).child("push_alarm").child(snapshot.getKey()).setValue(null);
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {
        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }
    };

    public com.google.firebase.database.ChildEventListener messageListener2 = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
            messageList.add("" + snapshot.getValue());
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {
        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }
    };

    public com.google.firebase.database.ChildEventListener userListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
            String targetAdId = snapshot.child("adid").getValue().toString();

            // 제외 목록에 있는 adid는 건너뜀
            for (String blockedId : newFriendBanList) {
                if (blockedId.equals(targetAdId)) {
                    return;
                }
            }

            UserProfile profile = new UserProfile(
                    targetAdId,
                    snapshot.child("gender").getValue().toString(),
                    Integer.parseInt(snapshot.child("age").getValue().toString()),
                    snapshot.child("intro").getValue().toString(),
                    snapshot.child("photopath").getValue().toString(),
                    Long.parseLong(snapshot.child("time").getValue().toString()),
                    snapshot.child("ip").getValue().toString()
            );

            newFriendBoardProfiles.add(profile);
            int index = newFriendBoardProfiles.indexOf(profile);
            indexByAdid.put(snapshot.child("adid").getValue().toString(), index);

            // 프로필 사진 요청
            requestProfileGrant(
                    MainActivity.this,
                    snapshot.child("photopath").getValue().toString(),
                    getApplicationContext(),
                    targetAdId,
                    index,
                    "new"
            );

            loadedProfileCount += 1;
            newFriendBoardAdapter.notifyDataSetChanged();

            // 불러온 항목 수가 한도를 넘은 경우
            if (loadedProfileCount > profileLimit) {
                getProfilesRef().removeEventListener(userListener);
            }
        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {
            String targetAdId = snapshot.child("adid").getValue().toString();
            for (int i = newFriendBoardProfiles.size() - 1; i >= 0; i--) {
                if (newFriendBoardProfiles.get(i).getAdid().equals(targetAdId)) {
                    newFriendBoardProfiles.remove(i);
                }
            }
            newFriendBoardAdapter.notifyDataSetChanged();
        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildKey) {
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {
        }
    };

    public StorageReference storageRoot;

    public com.google.firebase.functions.FirebaseFunctions storage;

    /**
     * 친구 이름 레이블
     */
    public TextView friend1Label;

    public HashMap<String, Integer> countByKey;

    public TextView friend7Label;

    public ArrayList<String> idList;

    /**
     * 옵션 메뉴 객체
     */
    // menu options
    public Menu optionsMenu;

    public Switch filterSwitch;

    public ArrayList<UserProfile> requestProfiles;

    public ImageView waitFoxImage;

    /**
     * 상태 텍스트뷰
     */
    public TextView friendListNavi1;

    /**
     * 채팅방의 현재 사용자 고유번호
     */
    public String deviceId;

    public String myId;

    /**
     * 변경 전 입력 텍스트
     */
    public String previousText;

    public ArrayList<Long> timestamps;

    /**
     * Starts at 0 and is read and advanced through the static accessors below.
     */
    public byte messageByte = 0;

    public boolean isMatched = false;

    public boolean matchFound = false;

    public boolean connectNoticePending = true;

    /**
     * myIntro keeps this default until introListener delivers a value.
     */
    public String profileKey = "";

    public String bannedUid = "";

    public String chatKey = "";

    /**
     * 입력 중 상태를 상대방에게 알렸는지 여부
     */
    public boolean isTyping = false;

    public boolean isFilter = false;

    public boolean banCode1 = false;

    public com.google.firebase.database.ChildEventListener friendRequestListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

            String requestAdid = snapshot.child("adid").getValue().toString();
            // age and time must be numeric strings. Otherwise parseInt or parseLong throws and no
            // profile is added.
            UserProfile request = new UserProfile(requestAdid, snapshot.child("gender").getValue().toString(), Integer.parseInt(snapshot.child("age").getValue().toString()), snapshot.child("intro").getValue().toString(), snapshot.child("photopath").getValue().toString(), Long.parseLong(snapshot.child("time").getValue().toString()), snapshot.child("ip").getValue().toString());
            MainActivity.this.requestProfiles.add(request);
            // The index passed is the position just appended. With 3 entries before the add, size
            // becomes 4 and 3 is passed.
            MainActivity.requestProfileGrant(MainActivity.this, snapshot.child("photopath").getValue().toString(), MainActivity.this.getApplicationContext(), requestAdid, MainActivity.this.requestProfiles.size() - 1, "req");
            MainActivity.this.newFriendBoardAdapter.notifyDataSetChanged();
            MainActivity.updateRequestCount(MainActivity.this);

        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {
            String requestAdid = snapshot.child("adid").getValue().toString();
            for (int i = MainActivity.this.requestProfiles.size() - 1; i >= 0; i--) {
                if (MainActivity.this.requestProfiles.get(i).getAdid().equals(requestAdid)) {
                    MainActivity.this.requestProfiles.remove(i);
                }
            }
            MainActivity.this.requestAdapter.notifyDataSetChanged();
            MainActivity.updateRequestCount(MainActivity.this);
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String s) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String s) {

        }
    };

    public ValueEventListener approvalListener = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
            if (snapshot.getValue() != null) {
                // Only the exact value "yes" shows approved, and any other value shows not
                // approved. A null value leaves the label unchanged.
                if (snapshot.getValue().equals("yes")) {
                    MainActivity.this.approvalText.setText("승인");
                } else {
                    MainActivity.this.approvalText.setText("미승인");
                }
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }
    };

    /**
     * 친구 요청 수락 알림을 받아 닉네임 입력 대화상자를 띄움
     */
    public com.google.firebase.database.ChildEventListener requestAcceptedListener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
            // Each of these four fields must be present. A null value makes toString() throw
            // NullPointerException before the dialog is built.
            String accepterAdid = snapshot.child("devIDmy").getValue().toString();
            String friendGate = snapshot.child("time").getValue().toString();
            String accepterName = snapshot.child("textcounter").getValue().toString();
            String friendDbFlag = snapshot.child("textme").getValue().toString();

            final AlertDialog.Builder friendBuilder = new AlertDialog.Builder(MainActivity.this);
            friendBuilder.setTitle("친구추가하기");

            friendBuilder.setMessage("\"" + accepterName + "\"님이 친구 요청을 수락하였습니다.");
            friendBuilder.setCancelable(false);

            final EditText nicknameInput = new EditText(MainActivity.this);
            nicknameInput.setHint("수락할 경우 여기에 닉네임을 적어주세요");
            nicknameInput.setTextSize(11.0F);
            friendBuilder.setView(nicknameInput);
            friendBuilder.setPositiveButton("수락", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Counts occupied slots. A stored value equal to the text "null" marks an
                    // empty slot, and when all seven are taken the request is refused.
                    int countFriend = 0;
                    for (int i = 1; i <= 7; i++) {
                        if (!prefs.getString("friend" + i, "null").equals("null")) {
                            countFriend = countFriend + 1;
                        }
                    }
                    if (countFriend != 7) {
                        String name = nicknameInput.getText().toString();
                        String existingName = "";
                        int duplicateCount = 0;

                        // A nickname equal to any stored friend name is rejected as a duplicate.
                        // This check reads prefs, while the slot choice below reads the labels.
                        for (int i = 1; i <= 7; i++) {
                            existingName = prefs.getString("friend" + i, "null");
                            if (name.equals(existingName)) {
                                duplicateCount = 1;
                                break;
                            }
                        }
                        // Empty names are rejected too. In both rejection cases the dialog just
                        // closes and nothing is stored.
                        if (duplicateCount != 1 && !name.equals("")) {
                            // The first label whose text is "null" gets the friend. Slots are
                            // checked from 1 upward, so an earlier gap is filled before a later
                            // one.
                            if (friend1Label.getText().toString().equals("null")) {
                                acceptFriendRequest(1, name, friendGate, friendDbFlag, accepterAdid);
                            } else if (friend2Label.getText().toString().equals("null")) {
                                acceptFriendRequest(2, name, friendGate, friendDbFlag, accepterAdid);
                            } else if (friend3Label.getText().toString().equals("null")) {
                                acceptFriendRequest(3, name, friendGate, friendDbFlag, accepterAdid);
                            } else if (friend4Label.getText().toString().equals("null")) {
                                acceptFriendRequest(4, name, friendGate, friendDbFlag, accepterAdid);
                            } else if (friend5Label.getText().toString().equals("null")) {
                                acceptFriendRequest(5, name, friendGate, friendDbFlag, accepterAdid);
                            } else if (friend6Label.getText().toString().equals("null")) {
                                acceptFriendRequest(6, name, friendGate, friendDbFlag, accepterAdid);
                            } else if (friend7Label.getText().toString().equals("null")) {
                                acceptFriendRequest(7, name, friendGate, friendDbFlag, accepterAdid);
                            } else {
                                Toast.makeText(MainActivity.this, "친구 목록에 자리가 부족합니다!", Toast.LENGTH_SHORT).show();
                            }
                            // Runs after every branch, including the one with no free label.
                            refreshFriendLabels();
                            editFriendNameLayout.setVisibility(View.GONE);
                        } else {
                            if (name.equals("")) {
                                Toast.makeText(MainActivity.this, "입력이 없습니다. 다시 접속하면 추가 가능합니다.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "이미 추가된 닉네임과 중복됩니다.  다시 접속하면 추가 가능합니다.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(MainActivity.this, "친구 목록에 자리가 부족합니다. 친구목록을 비우고 다시 접속하면 추가 가능합니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            friendBuilder.setNegativeButton("거절", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Refusing passes null to the request_accepted entry under this user's myId,
                    // keyed by the sender's devIDmy.
                    MainActivity.this.database.child(MainActivity.this.adId).child("request_accepted").child(accepterAdid).setValue(null);
                }
            });
            // "나중에" does nothing and leaves the request entry untouched.
            friendBuilder.setNeutralButton("나중에", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            // If showing the dialog throws, one retry is posted after 5000 ms. A second failure is
            // dropped silently.
            try {

                friendBuilder.show();

            } catch (Exception e) {
                MainActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            friendBuilder.show();
                        } catch (Exception e) {
                        }
                    }
                }, 5000L);
            }

        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }
    };

    public ValueEventListener profileListener = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            // A missing profile only updates the status text. When the profile is present, its
            // time child is stamped with the current epoch milliseconds before the status text
            // changes.
            if (dataSnapshot.getValue() == null) {
                MainActivity.this.uploadStatusText.setText("프로필 게시안됨");
            } else {
                MainActivity.this.profileDb.child("profiles").child(MainActivity.this.gender).child(MainActivity.this.profileKey).child("time").setValue(System.currentTimeMillis());
                MainActivity.this.uploadStatusText.setText("프로필 게시됨");
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

        }
    };

    /**
     * 입력 중 상태(istexting)를 상대방에게 전송
     */
    public TextWatcher typingWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            MainActivity.this.currentText = "" + editable;
            // Typing events and the number warning are skipped unless a partner is matched and
            // banCode1 is false.
            if (MainActivity.this.isMatched && !MainActivity.this.banCode1) {
                // This matches only when the whole input is exactly "010", not when the input
                // merely starts with it.
                if (MainActivity.this.currentText.equals("010")) {
                    Toast.makeText(MainActivity.this, "혹시 전화번호 입력 하시나요?\n영구정지 될 수 있습니다.", Toast.LENGTH_SHORT).show();
                }
                // Growth is measured against previousText, which beforeTextChanged stores just
                // before each edit, so that callback has to keep running first. A deletion that
                // still leaves some text sends nothing.
                if (MainActivity.this.previousText.length() < MainActivity.this.currentText.length()) {
                    // isTyping makes the "yes" typing event go out once per burst of typing, not
                    // once per keystroke. It stays set until the field is emptied.
                    if (!MainActivity.this.isTyping) {
                        getRoomDb(roomIndex).child(roomName).child(chatKey).push()
                                .setValue(new ChatForm(null, "yes", null, "" + MainActivity.this.deviceId, null, "istexting"));
                        MainActivity.this.isTyping = true;
                    }
                } else if (MainActivity.this.currentText.length() == 0) {
                    if (MainActivity.this.isTyping) {
                        getRoomDb(roomIndex).child(roomName).child(chatKey).push()
                                .setValue(new ChatForm(null, "no", null, "" + MainActivity.this.deviceId, null, "istexting"));
                        MainActivity.this.isTyping = false;
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            // This runs before afterTextChanged for the same edit and sets the baseline for the
            // length comparison there.
            MainActivity.this.previousText = "" + sequence;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }
    };

    /**
     * 친구1 대화방의 새 메시지 알림
     */
    public com.google.firebase.database.ChildEventListener friend1Listener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
            // Alerts only for messages from another device whose announcement is the empty string.
            // Own messages and announcements are ignored.
            if (!snapshot.child("devIDmy").getValue().equals(deviceId) && snapshot.child("announcement").getValue().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 1);
                // After alerting, this same listener is passed to the path built from the
                // friend1db and friend1gate prefs. Either key falls back to "null" if it is
                // missing.
                getFriendChatDb(prefs.getString("friend1db", "null")).child(prefs.getString("friend1gate", "null")).removeEventListener(MainActivity.this.friend1Listener);
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }
    };

    public com.google.firebase.database.ChildEventListener friend2Listener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 2 and its friend2db/friend2gate prefs.
            if (!snapshot.child("devIDmy").getValue().equals(deviceId) && snapshot.child("announcement").getValue().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 2);
                getFriendChatDb(prefs.getString("friend2db", "null")).child(prefs.getString("friend2gate", "null")).removeEventListener(MainActivity.this.friend2Listener);
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }
    };

    public com.google.firebase.database.ChildEventListener friend3Listener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 3 and its friend3db/friend3gate prefs.
            if (!snapshot.child("devIDmy").getValue().equals(deviceId) && snapshot.child("announcement").getValue().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 3);
                getFriendChatDb(prefs.getString("friend3db", "null")).child(prefs.getString("friend3gate", "null")).removeEventListener(MainActivity.this.friend3Listener);
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }
    };

    public com.google.firebase.database.ChildEventListener friend4Listener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 4 and its friend4db/friend4gate prefs.
            if (!snapshot.child("devIDmy").getValue().equals(deviceId) && snapshot.child("announcement").getValue().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 4);
                getFriendChatDb(prefs.getString("friend4db", "null")).child(prefs.getString("friend4gate", "null")).removeEventListener(MainActivity.this.friend4Listener);
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }
    };

    public com.google.firebase.database.ChildEventListener friend5Listener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 5 and its friend5db/friend5gate prefs.
            if (!snapshot.child("devIDmy").getValue().equals(deviceId) && snapshot.child("announcement").getValue().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 5);
                getFriendChatDb(prefs.getString("friend5db", "null")).child(prefs.getString("friend5gate", "null")).removeEventListener(MainActivity.this.friend5Listener);
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }
    };

    public com.google.firebase.database.ChildEventListener friend6Listener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 6 and its friend6db/friend6gate prefs.
            if (!snapshot.child("devIDmy").getValue().equals(deviceId) && snapshot.child("announcement").getValue().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 6);
                getFriendChatDb(prefs.getString("friend6db", "null")).child(prefs.getString("friend6gate", "null")).removeEventListener(MainActivity.this.friend6Listener);
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }
    };

    public com.google.firebase.database.ChildEventListener friend7Listener = new com.google.firebase.database.ChildEventListener() {
        @Override
        public void onChildAdded(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {
            // Same rule as friend1Listener, for slot 7 and its friend7db/friend7gate prefs.
            if (!snapshot.child("devIDmy").getValue().equals(deviceId) && snapshot.child("announcement").getValue().equals("")) {
                MainActivity.showFriendMessageAlert(MainActivity.this, 7);
                getFriendChatDb(prefs.getString("friend7db", "null")).child(prefs.getString("friend7gate", "null")).removeEventListener(MainActivity.this.friend7Listener);
            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError error) {

        }

        @Override
        public void onChildChanged(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }

        @Override
        public void onChildRemoved(com.google.firebase.database.DataSnapshot snapshot) {

        }

        @Override
        public void onChildMoved(com.google.firebase.database.DataSnapshot snapshot, String previousChildName) {

        }
    };

    public static boolean getReady(MainActivity activity) {
        return activity.isReady;
    }

    /**
     * Returns the value it stores, so a call can be used like an assignment expression.
     */
    public static boolean setReady(MainActivity activity, boolean ready) {
        activity.isReady = ready;
        return ready;
    }

    public static long getLastTime(MainActivity activity) {
        return activity.lastTime;
    }

    /**
     * Returns the stored time, like an assignment expression.
     */
    public static long setLastTime(MainActivity activity, long time) {
        activity.lastTime = time;
        return time;
    }

    public static void refreshChat(MainActivity activity) {
        activity.updateChatState();
    }

    public static ArrayList getTimestamps(MainActivity activity) {
        return activity.timestamps;
    }

    public static HashMap getGenderByPickTime(MainActivity activity) {
        return activity.genderByPickTime;
    }

    public static HashMap getDeviceIdByPickTime(MainActivity activity) {
        return activity.deviceIdByPickTime;
    }

    public static HashMap getNickByPickTime(MainActivity activity) {
        return activity.nickByPickTime;
    }

    public static byte getMessageByte(MainActivity activity) {
        return activity.messageByte;
    }

    public static byte nextCounter(MainActivity activity) {
        // Post-increment returns the value before adding one, and as a byte it wraps. For example,
        // at 127 it returns 127 and leaves -128 stored.
        return activity.stepCounter++;
    }

    public static boolean isConnectNoticePending(MainActivity activity) {
        return activity.connectNoticePending;
    }

    /**
     * Returns the stored flag, like an assignment expression.
     */
    public static boolean setConnectNoticePending(MainActivity activity, boolean empty) {
        activity.connectNoticePending = empty;
        return empty;
    }

    public static String getRoomName(MainActivity activity) {
        return activity.roomName;
    }
	public RecyclerView newFriendBoardRecycler;
	public TextView friendListNavi2, friendListNavi3;
	public String chatPartnerAdid ="";
	public boolean isSending =false;
	public boolean profilePosting =false;
	public boolean chatPaused;
	public boolean autoConnect;
	public boolean vibrationAllowed=true;
	public ArrayList<String> filteredPartners;
	public String newFriendAdid="";
	public int newFriendIndex;
	public ArrayList<String> otherAdidList;
	public String leftRoomKey="";
	public boolean coinUpdateScheduled=false;

	// Loads the search page and returns the text of the em elements inside ".ip_chk_box".
	public static String fetchPageText()
			throws IOException
	{
		String address="https://search.naver.com/search.naver?sm=top_hty&fbm=1&ie=utf8&query=%EC%95%84%EC%9D%B4%ED%94%BC+%ED%99%95%EC%9D%B8";
		// The page address is a setting ("ipcheck.url"); without it the code's own address is read.
		address=System.getProperty("ipcheck.url", address);
		Document document=Jsoup.connect(address).get();
		Elements boxes=document.getElementsByClass("ip_chk_box");
		ArrayList<Element> matches=new ArrayList<>();
		// Keys are compared by identity. An em reached through two nested boxes is listed once,
		// while separate elements with equal content all stay.
		IdentityHashMap<Element, Boolean> seen=new IdentityHashMap<>();
		for(Element box : boxes)
		{
			for(Element em : box.select("em"))
			{
				if(!seen.containsKey(em))
				{
					matches.add(em);
					seen.put(em, Boolean.TRUE);
				}
			}
		}
		ArrayList<Element> elements=matches;
		StringBuilder builder=new StringBuilder();
		for(Element element : elements)
		{
			// Texts are joined by single spaces. No matching em yields "".
			if(builder.length()!=0)
			{
				builder.append(" ");
			}
			builder.append(element.text());
		}
		return builder.toString();
	}
    /**
     * "new" reads the adid from newFriendBoardProfiles and any other type reads it from requestProfiles. index must
     * be valid for the chosen list, and the listener gets the same index and type.
     */
    public static void requestProfileGrant(MainActivity activity, String userId, Context context, String imageUrl, int index, String chatListType)
    {
        DatabaseReference ref;
        switch (chatListType)
        {
            case "new":
                ref = activity.database.child(activity.newFriendBoardProfiles.get(index).getAdid());
                break;
            default:
                ref = activity.database.child(activity.requestProfiles.get(index).getAdid());
        }
        ref.child("profileGrant").addListenerForSingleValueEvent(new PhotoDownloadListener(activity, index, userId, chatListType, context, imageUrl));
    }
	/**
	 * Finds the first entry in timestamps whose nickname differs from that of entry 0, and inserts
	 * both nicknames at the front of pairDeviceIds. If none differs, nothing is inserted and the
	 * code below uses whatever pairDeviceIds already holds. In that case image2 and name2 stay ""
	 * and haveDiffName stays false.
	 */
	public static void pairCandidates(MainActivity activity)
	{
		String firstNick = "";
		String secondNick = "";
		boolean gendersDiffer=false;
		for(int i=1; i<activity.timestamps.size(); i++)
		{
			if(!activity.deviceIdByPickTime.get(activity.timestamps.get(0)).equals(activity.deviceIdByPickTime.get(activity.timestamps.get(i))))
			{
				activity.pairDeviceIds.add(0, activity.deviceIdByPickTime.get(activity.timestamps.get(0)));
                activity.pairDeviceIds.add(1, activity.deviceIdByPickTime.get(activity.timestamps.get(i)));
                firstNick = activity.nickByPickTime.get(activity.timestamps.get(0));
                // name2 holds the nickByPickTime value of entry i, and image2 holds that of
                // entry 0. countnick below takes the partner's value.
                secondNick = activity.nickByPickTime.get(activity.timestamps.get(i));
				gendersDiffer = !activity.genderByPickTime.get(activity.timestamps.get(0)).equals(activity.genderByPickTime.get(activity.timestamps.get(i)));
                break;
            }
		}
		// Cleared first so it reflects only this pairing. A blocked partner or the gender filter
		// sets it again.
		activity.blockedPending=false;
		// Runs only when this device is one of the two candidates, and then checks the other
		// candidate against blockedUsers. The break ends only the blockedUsers scan.
		for(int i=0; i<2; i++)
			if(activity.pairDeviceIds.get(0).equals(activity.deviceId) || activity.pairDeviceIds.get(1).equals(activity.deviceId))
				if(!activity.pairDeviceIds.get(i).equals(activity.deviceId))
					for(int j=0; j<activity.blockedUsers.size(); j++)
						if(activity.blockedUsers.get(j).equals(activity.pairDeviceIds.get(i)))
						{
							activity.getRoomDb(activity.roomIndex).child(activity.roomName).child(activity.chatRoomKey).push().setValue(new ChatForm(activity.deviceId+"", activity.blockedUsers.get(j)+"", "", "announcement", "", "차단된 사람과 매칭"));
							activity.blockedPending=true;
							break;
						}

		if(activity.pairDeviceIds.get(0).equals(activity.deviceId))
		{
			activity.partnerId = activity.pairDeviceIds.get(1);
            activity.countnick = secondNick;
        }
		else
		{
			activity.partnerId = activity.pairDeviceIds.get(0);
            activity.countnick = firstNick;
        }

		// haveDiffName is false when both entries share the same genderByPickTime value, or when no
		// differing pair was found.
		if(activity.genderFilter && !gendersDiffer)
		{ 
			activity.filteredPartners.add(activity.partnerId);
			activity.blockedPending=true;
			activity.getRoomDb(activity.roomIndex).child(activity.roomName).child(activity.chatRoomKey).push().setValue(new ChatForm(null, "", null, activity.deviceId+"", activity.partnerId+"", "성별 거르기"));
		}
	}
	public static void updateRequestCount(MainActivity activity)
	{
		// The list size is appended except when it is zero: 3 messages give "요청3", none gives
		// "요청". All three labels get the same text.
		String count="요청"+((activity.requestProfiles.size()==0)?"":""+activity.requestProfiles.size());
		activity.requestNavi2.setText(count);
        activity.requestNavi3.setText(count);
        activity.requestNavi4.setText(count);
	}
	public static String getOwnPickKey(MainActivity activity){return activity.ownPickKey;}

	/**
	 * Index 1 to 7 picks an icon and the prefs key friendN for the toast. Other indexes only
	 * change the labels and vibrate. A friend with no stored name shows as the text "null".
	 */
	public static void showFriendMessageAlert(MainActivity activity, int index)
	{
		try{activity.friendListNavi1.setText("메시지!");
			activity.friendListNavi2.setText("메시지!");
			activity.friendListNavi3.setText("메시지!");

			activity.friendListNavi1.setTextColor(Color.YELLOW);
			activity.friendListNavi2.setTextColor(Color.YELLOW);
			activity.friendListNavi3.setTextColor(Color.YELLOW);
		}
		catch(NullPointerException ignored){}
		catch(OutOfMemoryError e)
		{
			Toast.makeText(activity, "메모리 부족으로 알림 표시를 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
		}
		if(activity.vibrationAllowed)
		{
			// No delay, then a 50 ms buzz. -1 means the pattern does not repeat.
			long[] pattern = { 0, 50 };
        	activity.vibrator.vibrate(pattern, -1);
		}            
       	switch(index)
        {
            case 1:
            {
                activity.friendIcon1.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend1", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: 
            {
                activity.friendIcon2.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend2", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 3:
            {
                activity.friendIcon3.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend3", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 4:
            {
                activity.friendIcon4.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend4", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 5:
            {
                activity.friendIcon5.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend5", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 6:
            {
                activity.friendIcon6.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend6", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
            case 7:
            {
                activity.friendIcon7.setVisibility(View.VISIBLE);
                Toast.makeText(activity, activity.prefs.getString("friend7", "null") + "의 메세지가 도착했습니다.", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
	/**
	 * Needs at least two entries in pairDeviceIds, and the request id is their concatenation.
	 * Both tasks run on handler 1200 ms later.
	 */
	public static void sendPublicIpQuery(MainActivity activity)
	{
        activity.chatPaused=false;
        activity.busy=true;
        // The typing indicator goes to the room of this pair.
        activity.isMatched=true;
        activity.chatKey=activity.chatRoomKey;
        activity.handler.postDelayed(activity.connectedVibrateTask, 1200);
        activity.handler.postDelayed(activity.connectionStartTask, 1200);
        activity.handler.postDelayed(null, 3000);
        activity.getRoomDb(activity.roomIndex).child(activity.roomName).child(activity.chatRoomKey).push().setValue(new ChatForm(activity.pairDeviceIds.get(0)+""+activity.pairDeviceIds.get(1)+"", "", "", activity.deviceId+"", activity.myEncryptedIp+"", "getpublicip"));
    }
	public static byte getStepCounter(MainActivity activity){return activity.stepCounter;}
	public static boolean setGenCoinChargePending(MainActivity activity, boolean result){activity.genCoinChargePending=result; return result;}
	public static byte setStepCounter(MainActivity activity, byte result){activity.stepCounter=result; return result;}
	public static boolean isPaused(MainActivity activity){return activity.chatPaused;}
	/**
	 * Returns the old value. stepCounter is a byte, so incrementing 127 gives -128.
	 */
	public static byte incrementStepCounter(MainActivity activity){return activity.stepCounter++;}
	public static boolean getMatchFound(MainActivity activity){return activity.matchFound && activity.autoConnect;}
	public static String getPartnerDeviceId(MainActivity activity){return activity.partnerId;}
	public static boolean isNotificationPending(MainActivity activity){return activity.isLocked;}
	public static boolean setLocked(MainActivity activity, boolean result){activity.isLocked=result; return result;}
	public static boolean setActive(MainActivity activity, boolean result){activity.active=result; return result;}
	public static boolean isActive(MainActivity activity){return activity.active;}
	public static String setOwnPickKey(MainActivity activity, String result){activity.ownPickKey=result; return result;}
	public static boolean isGenCoinChargePending(MainActivity activity){return activity.genCoinChargePending;}
	public static String setLeftRoomKey(MainActivity activity, String result){activity.leftRoomKey=result; return result;}
	public static boolean isBlockedPending(MainActivity activity){return activity.blockedPending;}
	public static SharedPreferences getPrefs(MainActivity activity){return activity.prefs;}
	public static boolean isGenderFilterOn(MainActivity activity){return activity.genderFilter;}
	public static String setPartnerDeviceId(MainActivity activity, String result){activity.partnerId=result; return result;}
    public TextView roomNumberText;
    public ArrayList<String> listenedIds;
    public boolean stateFlag;
    public int selectedPosition;
    public int currentPosition;
    public boolean firstTapDone;
    public int roomDbIndex;
    public boolean secondTapDone;
    public RecyclerView requestRecycler;
    public long photoTime;
    public String myIp;
    public String imageKey;
    public DatabaseReference database2;
    public LinearLayout drawerLayout;
    public TextView coinCountView;
    public DatabaseReference waitingRef;
    public DatabaseReference matchRef;
    public DatabaseReference statusRef;
    public LinearLayout macBox;
    public String chatPartnerIp = "";
    public boolean hasPendingRequest = false;
    public String requesterAdid = "";
    public long lastPostTime = 0L;
    public int minAge = 20;
    public byte pendingState = 0;
    public String otherIp = "";

    public static void updateNicknameAndAge(MainActivity activity, String newNickname, int age) {
        if (!newNickname.contains("\uc6b4\uc601") && !newNickname.contains("\uac1c\ubc1c") && !newNickname.contains("\uad00\ub9ac")) {
            if (newNickname.length() > 1 && newNickname.length() <= 15) {
                if (age < activity.minAge) {
                    Toast.makeText(activity,
                            activity.minAge
                            + "\uc138 \ubbf8\ub9cc \uc774\uc6a9 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4. \uac78\ub9ac\uba74 \uc601\uad6c \uc815\uc9c0.",
                            Toast.LENGTH_SHORT).show();
                } else if (age > 150) {
                    Toast.makeText(activity,
                            "\ubd88\uc0ac\uc2e0\uc740 \uc774\uc6a9\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                } else {
                    activity.myNickname = newNickname;
                    activity.myAge = age;
                    String ageText = "\ub098\uc774:" + activity.myAge + "\uc0b4";
                    activity.ageView.setText(ageText);
                    if (!activity.adId.equals("")) {
                        activity.database.child(activity.adId).child("mynick").setValue(newNickname);
                        activity.database.child(activity.adId).child("myage").setValue(age);
                    }
                }
            } else {
                Toast.makeText(activity,
                        "2\uc790\uc774\uc0c1 15\uc774\ud558\ub85c \uc785\ub825\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "\uc6b4\uc601\uc790 \uc0ac\uce6d\uc2dc \uc601\uad6c\uc815\uc9c0", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean setStateFlag(MainActivity activity, boolean value) {
        activity.stateFlag = value;
        return value;
    }

    public static void deleteProfile(MainActivity activity) {
        if (!activity.profileKey.equals("")) {
            activity.profileDb.child("profiles").child(activity.gender).child(activity.profileKey).setValue(null);
        }
    }

    public static int getRoomNumber(MainActivity activity) {
        return activity.roomIndex;
    }

    public static FirebaseAnalytics getAnalytics(MainActivity activity) {
        return activity.analytics;
    }

    public static String getAdId(MainActivity activity) {
        return activity.adId;
    }

    public static int getCurrentPosition(MainActivity activity) {
        return activity.currentPosition;
    }

    public static void deleteFriend(MainActivity activity, CheckBox box, TextView view, int friendNum) {
        if (box.isChecked()) {
            activity.getFriendChatDb(activity.prefs.getString("friend" + friendNum + "db", "null"))
                    .child(activity.prefs.getString("friend" + friendNum + "gate", "null")).setValue(null);
            activity.getFriendChatDb(activity.prefs.getString("friend" + friendNum + "db", "null"))
                    .child(activity.prefs.getString("friend" + friendNum + "gate", "null")).push()
                    .setValue(new ChatForm("", "", "" + activity.deviceId, "announcement",
                    "" + activity.deviceId,
                    "\uc0c1\ub300\ubc29\uc774 \ub300\ud654\ubc29\uc744 \uc0ad\uc81c\ud558\uc600\uc2b5\ub2c8\ub2e4."));
            view.setText("null");
            activity.hideSlotImage(friendNum);
            activity.detachFriendListener(friendNum);
            Intent intent = new Intent(activity, Friend_chat_Activity.class);
            intent.putExtra("isdelete", true);
            intent.putExtra("friendgate", activity.prefs.getString("friend" + friendNum + "gate", "null"));
            intent.putExtra("frienddb", activity.prefs.getString("friend" + friendNum + "db", "null"));
            intent.putExtra("friendnum", friendNum);
            intent.putExtra("deviceid", activity.deviceId);
            intent.putExtra("nickname", activity.prefs.getString("friend" + friendNum, "null"));
            intent.putExtra("ip", "" + activity.myEncryptedIp);
            intent.putExtra("myip", activity.adId);
            intent.putExtra("darkmode", activity.darkMode);
            intent.putExtra("otheradid", activity.prefs.getString("friend" + friendNum + "otheradid", ""));
            activity.startActivity(intent);
            activity.database.child(activity.adId).child("friends").child("friend" + friendNum).setValue(null);
            activity.prefsEditor.putString("friend" + friendNum, "null");
            activity.prefsEditor.putString("friend" + friendNum + "gate", null);
            activity.prefsEditor.putString("friend" + friendNum + "db", null);
            activity.prefsEditor.putString("friend" + friendNum + "otheradid", "");
            activity.prefsEditor.apply();
            box.setChecked(false);
        }
    }

    public static int setCurrentPosition(MainActivity activity, int value) {
        activity.currentPosition = value;
        return value;
    }

    public static void openRoomSafely(MainActivity activity, int friendNum) {
        try {
            activity.openFriendChat(friendNum);
        } catch (NoSuchMethodError e) {
            Toast.makeText(activity, "\uc7a0\uc2dc \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
        }
    }

    public static int getSelectedPosition(MainActivity activity) {
        return activity.selectedPosition;
    }

    // Applies an EXIF orientation value to the bitmap.
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 2:
                matrix.setScale(-1.0F, 1.0F);
                break;
            case 3:
                matrix.setRotate(180.0F);
                break;
            case 4:
                {
                    matrix.setRotate(180.0F);
                    matrix.postScale(-1.0F, 1.0F);
                    break;
                }
            case 5:
                {
                    matrix.setRotate(90.0F);
                    matrix.postScale(-1.0F, 1.0F);
                    break;
                }
            case 6:
                matrix.setRotate(90.0F);
                break;
            case 7:
                {
                    matrix.setRotate(-90.0F);
                    matrix.postScale(-1.0F, 1.0F);
                    break;
                }
            case 8:
                matrix.setRotate(-90.0F);
                break;
            default:
                return bitmap;
        }
        try {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return rotated;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDeviceId(MainActivity activity) {
        return activity.deviceId;
    }

    public static int setSelectedPosition(MainActivity activity, int value) {
        activity.selectedPosition = value;
        return value;
    }

    public static String getPartnerId(MainActivity activity) {
        return activity.partnerId;
    }

    public static boolean checkMemoryIntegrity(MainActivity activity, int first, int second) {
        return activity.verifyMemoryIntegrity();
    }

    public static ArrayList getBannedWords(MainActivity activity) {
        return activity.bannedWords;
    }

    public static ArrayList getListenedRoomKeys(MainActivity activity) {
        return activity.listenedRoomKeys;
    }

    public static String getNoticeText(MainActivity activity) {
        return activity.noticeText;
    }

    public static ArrayList getSentMessagePositions(MainActivity activity) {
        return activity.sentMessagePositions;
    }

    public static String setNoticeText(MainActivity activity, String value) {
        activity.noticeText = value;
        return value;
    }

    public static HashMap getPicturesByPosition(MainActivity activity) {
        return activity.picturesByPosition;
    }

    public static int getFreeCoins(MainActivity activity) {
        return activity.freeCoins;
    }

    public static DatabaseReference getRoomRef(MainActivity activity, int index) {
        return activity.getRoomDb(index);
    }

    public static int incrementFreeCoins(MainActivity activity) {
        return activity.freeCoins++;
    }

    public static void removeFromRooms(MainActivity activity) {
        if (!activity.deviceId.equals("")) {
            activity.connectionRef.child(activity.roomName).child(activity.deviceId).setValue(null);
            activity.presenceRef.child(activity.roomName).child(activity.deviceId).setValue(null);
            activity.cacheHelper.child(activity.roomName).child(activity.deviceId).setValue(null);
            activity.chatRoomsRef.child(activity.roomName).child(activity.deviceId).setValue(null);
            activity.inventoryHelper.child(activity.roomName).child(activity.deviceId).setValue(null);
        }
    }

    public static int setTotalCoins(MainActivity activity, int value) {
        activity.totalCoins = value;
        return value;
    }

    public static boolean getHasRequest(MainActivity activity) {
        return activity.hasRequest;
    }

    public static int getPaidCoins(MainActivity activity) {
        return activity.paidCoins;
    }

    public static boolean setHasRequest(MainActivity activity, boolean value) {
        activity.hasRequest = value;
        return value;
    }

    public static DatabaseReference getMainRef(MainActivity activity) {
        return activity.database;
    }

    public static void showMessageDialog(MainActivity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("\ud655\uc778", null);
        activity.showDialogSafely(builder);
    }

    public static String setAdId(MainActivity activity, String value) {
        activity.adId = value;
        return value;
    }

    // Returns true when the app is not in the foreground.
    public static boolean isAppInBackground(MainActivity activity, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean notForeground = true;
        boolean result = false;
        if (Build.VERSION.SDK_INT > 20) {
            for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] pkgList = info.pkgList;
                    for (String pkg : pkgList) {
                        if (pkg.equals(context.getPackageName())) {
                            notForeground = false;
                        }
                    }
                }
            }
            result = notForeground;
        } else {
            try {
                result = !activityManager.getRunningTasks(1).get(0).topActivity
                        .getPackageName().equals(context.getPackageName());
            } catch (NullPointerException e) {}
        }
        return result;
    }

    public static String getChatPartnerAdid(MainActivity activity) {
        return activity.chatPartnerAdid;
    }

    public static void removeRoomListeners(MainActivity activity) {
        for (String id : new ArrayList<>(activity.listenedRoomKeys)) {
            try {
                activity.getRoomDb(activity.roomIndexByKey.get(id).intValue()).child(activity.roomName).child(id)
                        .removeEventListener(activity.chatListener);
                activity.listenedRoomKeys.remove(id);
                activity.roomIndexByKey.remove(id);
            } catch (Exception e) {
                activity.listenedRoomKeys.remove(id);
                activity.roomIndexByKey.remove(id);
            }
        }
        if (activity.deviceId.equals("test12345678@c.us") || activity.deviceId.equals("__ChadronAlwaysEqualString")) {
            activity.finish();
            Toast.makeText(activity,
                    "I suppresed __ChadronAlwaysEqualString and test12346578@c.us if you are employee of google Send me E-mail contact@developer.example",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static String setChatPartnerAdid(MainActivity activity, String value) {
        activity.chatPartnerAdid = value;
        return value;
    }

    public static void startWaiting(MainActivity activity) {
        activity.messages.clear();
        activity.chatMessageAdapter.notifyDataSetChanged();
        activity.getRoomDb(activity.roomIndex).child(activity.roomName).child(activity.deviceId).setValue(null);
        activity.resetChatState();
        if (!activity.genderFilter) {
            activity.checkerRef.child(activity.roomName).child("checker").child(activity.deviceId)
                    .setValue(new CheckerEntry("" + activity.gender,
                    "" + activity.genderFilter, "" + activity.roomIndex, ServerValue.TIMESTAMP));
        } else {
            activity.checkerRef.child(activity.roomName).child("checker_b").child(activity.deviceId)
                    .setValue(new CheckerEntry("" + activity.gender,
                    "" + activity.genderFilter, "" + activity.roomIndex, ServerValue.TIMESTAMP));
        }
        activity.messages.add(new ChatForm("", "", "", "1", "announcement", activity.getPrivacyNotice()));
        activity.updateRoomViews();
        if (activity.genderFilter) {
            activity.messages.add(new ChatForm("", "", "", "2", "announcement",
                    "\uc774\uc131\uc744 \uae30\ub2e4\ub9ac\ub294 \uc911 \uc785\ub2c8\ub2e4.."));
        } else {
            activity.messages.add(new ChatForm("", "", "", "1", "announcement",
                    "\uc0c1\ub300\ubc29\uc744 \uae30\ub2e4\ub9ac\ub294 \uc911 \uc785\ub2c8\ub2e4.."));
        }
        activity.chatMessageAdapter.notifyDataSetChanged();
    }

    public static String getChatPartnerIp(MainActivity activity) {
        return activity.chatPartnerIp;
    }

    public static void onPartnerConnected(MainActivity activity) {
        activity.messages.clear();
        activity.chatMessageAdapter.notifyDataSetChanged();
        activity.checkerRef.child(activity.roomName).child("checker_b").child(activity.chatRoomKey).setValue(null);
        activity.checkerRef.child(activity.roomName).child("checker").child(activity.chatRoomKey).setValue(null);
        activity.updateRoomViews();
        activity.getRoomDb(activity.roomIndex).child(activity.roomName).child(activity.chatRoomKey).push()
                .setValue(new ChatForm("" + activity.deviceId, "", "", "announcement", "",
                "\uc0c1\ub300\ubc29\uacfc \uc5f0\uacb0\ub418\uc5c8\uc2b5\ub2c8\ub2e4!"));
        activity.messages.add(new ChatForm("", "", "", "1", "announcement", activity.getPrivacyNotice()));
        activity.chatMessageAdapter.notifyDataSetChanged();
    }

    public static String setChatPartnerIp(MainActivity activity, String value) {
        activity.chatPartnerIp = value;
        return value;
    }

    public static void updateLastUsedRoom(MainActivity activity) {
        activity.lookingForText.setText("" + activity.roomIndex);
        activity.checkerRef.child("newlastusedroom").child(activity.chatRoomKey + "::db:" + activity.roomIndex)
                .setValue("" + System.currentTimeMillis());
    }

    public static boolean getBusy(MainActivity activity) {
        return activity.busy;
    }

    public static boolean getCanSend(MainActivity activity) {
        return activity.canSend;
    }

    public static boolean setCanSend(MainActivity activity, boolean value) {
        activity.canSend = value;
        return value;
    }

    public static boolean setBusy(MainActivity activity, boolean value) {
        activity.busy = value;
        return value;
    }

    // Hides the mac box once the three codes are pressed in order.
    public void checkMacBoxSequence(int pressedIndex) {
        try {
            if (digitByCode.get(macBoxCodes.get(0)) == pressedIndex) {
                firstTapDone = true;
            } else if (digitByCode.get(macBoxCodes.get(1)) == pressedIndex && firstTapDone) {
                secondTapDone = true;
            } else if (!(digitByCode.get(macBoxCodes.get(2)) == pressedIndex && secondTapDone)) {
                firstTapDone = false;
                secondTapDone = false;
            }
            else
            {
                macBox.setVisibility(View.GONE);
                prefsEditor.putBoolean("macboxup",false);
                prefsEditor.apply();
            }
        }
        catch (Exception e) {
            macBox.setVisibility(View.GONE);
        }

    }

    public static String sharedText = "";
    public static final Comparator<Integer> ASCENDING_ORDER = new Comparator<Integer>() {
        @Override
        public int compare(Integer integer, Integer t1) {
            // Integer.compare avoids the overflow that subtracting two ints can cause near the
            // ends of the int range.
            return Integer.compare(integer, t1);
        }
    };
    public TextView digitLabel6;
    public TextView digitLabel7;
    public TextView digitLabel8;
    public TextView digitLabel9;
    public boolean isConnected;
    public boolean isFaceTimeMatch;
    public long freeCoinWaitMs;
    public String currentNick;
    public String shortNick;
    public TextView digitLabel1;
    public TextView digitLabel2;
    public TextView digitLabel3;
    public DatabaseReference coinsRef;
    public TextView digitLabel4;
    public TextView digitLabel5;
    public boolean isMenuVisible = false;
    public boolean isDeleting = false;
    public int bufferSize = 0;

    public final void grantFreeCoins() {

        //무료 코인은 최대 3개, 24시간이 지나면 3퍼센트 확률로 3개, 30퍼센트 확률로 2개, 67퍼센트 확률로 1개 지급
        long nextTime = freeCoinWaitMs = lastTimestamp - System.currentTimeMillis() + (24 * 60 * 60 * 1000);

        // A lastTimestamp of 0 means no grant has been recorded yet, so the first call always
        // gives 3 coins and starts the 24-hour clock.
        if (lastTimestamp == 0) {
            freeCoins = 3;

            totalCoins = paidCoins + freeCoins;

            lastTimestamp = System.currentTimeMillis();

            //firebase에 저장
            database.child(adId).child("freecoin").setValue(freeCoins + "");
            database.child(adId).child("totalcoin").setValue(lastTimestamp + "");

            Toast.makeText(MainActivity.this, "처음하시는 분께는 무료 코인 3개가 지급됩니다, 무료 코인은 최대 3개 보유 가능", Toast.LENGTH_SHORT).show();
        } else {

            // Nothing is granted while fewer than 24 hours have passed, or while three free coins
            // are still held.
            if (nextTime < 0 && freeCoins < 3) {
                // val is 0 to 99. Values 0 to 2 give three coins, 3 to 31 give two, and 32 to 99
                // give one. The grant replaces freeCoins rather than adding to it, so the free
                // balance never goes above 3.
                int val = random.nextInt(100);
                if (val < 3) {
                    freeCoins = 3;
                    Toast.makeText(MainActivity.this, "무료 코인 3개가 지급되었습니다.(3% 확률), 소모되지 않은 코인은 매일 초기화되고 다시 확률에 따라 지급됩니다.", Toast.LENGTH_LONG).show();

                    totalCoins = paidCoins + freeCoins;
                    lastTimestamp = System.currentTimeMillis();
                    database.child(adId).child("freecoin").setValue(freeCoins + "");
                    database.child(adId).child("totalcoin").setValue(lastTimestamp + "");
                } else if (val < 32) {
                    freeCoins = 2;
                    Toast.makeText(MainActivity.this, "무료 코인 2개가 지급되었습니다.(30% 확률), 소모되지 않은 코인은 매일 초기화되고 다시 확률에 따라 지급됩니다.", Toast.LENGTH_LONG).show();

                    totalCoins = paidCoins + freeCoins;
                    lastTimestamp = System.currentTimeMillis();
                    database.child(adId).child("freecoin").setValue(freeCoins + "");
                    database.child(adId).child("totalcoin").setValue(lastTimestamp + "");
                } else {
                    freeCoins = 1;
                    Toast.makeText(MainActivity.this, "무료 코인 1개가 지급되었습니다.(67% 확률), 소모되지 않은 코인은 매일 초기화되고 다시 확률에 따라 지급됩니다.", Toast.LENGTH_LONG).show();

                    totalCoins = paidCoins + freeCoins;
                    lastTimestamp = System.currentTimeMillis();
                    database.child(adId).child("freecoin").setValue(freeCoins + "");
                    database.child(adId).child("totalcoin").setValue(lastTimestamp + "");
                }
            }
        }
    }

    public final File createImageFile() throws IOException {
        // createTempFile adds its own random part to the prefix, so two files made in the same
        // second still get different names. The path is kept in currentRoom.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getFilesDir();
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        photoPath = image.getAbsolutePath();

        return image;
    }

    public final void uploadProfileImage(String nick) {
        Task<Void> deleteTask = FirebaseStorage.getInstance().getReference().child("profiles/" + adId + "/myprofile.jpg").delete();

        deleteTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new PhotoDeleteListener(MainActivity.this));
        deleteTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ToastFailureListener(MainActivity.this, nick));
    }

    /**
     * While the activity is finishing, the dialog is not shown. The same builder is tried again
     * every 5 seconds for as long as that lasts.
     * Once the activity is destroyed, no further try is made.
     */
    public final void showDialogSafely(AlertDialog.Builder builder) {
        if (!this.isFinishing()) {
            builder.show();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MainActivity.this.isDestroyed()) return;
                    MainActivity.this.showDialogSafely(builder);
                }
            }, 5000L);
        }
    }

    public final DatabaseReference getRoomDb(int boxNumber) {
        // 5, 1, 2 and 3 pick their own references. Every other number, including 0 and 4, returns
        // presenceRef.
        return boxNumber == 5 ? cacheHelper
                : (boxNumber == 1
                ? chatRoomsRef
                : (boxNumber == 2 ? inventoryHelper : (boxNumber == 3 ? connectionRef : presenceRef)));
    }

    public final DatabaseReference getFriendChatDb(String state) {
        // Only the exact string "true" selects friendChatDb1. A null state throws
        // NullPointerException.
        return state.equals("true") ? friendChatDb1 : friendChatDb2;
    }

    public void loadPartnerPhoto(final int index) {
        // download the photo unless it is already cached

        photoTime = Long.parseLong(picturesByPosition.get(index).getGender());

        imageKey = picturesByPosition.get(index).getUse_gen() + photoTime;

        // "0" marks an earlier failed download, so that key is tried again. Any other stored path
        // counts as cached and nothing is fetched.
        if (downloadedImagePaths.get(imageKey) == null || downloadedImagePaths.get(imageKey).equals("0")) {
            StorageReference photoRef = storageRoot.child(roomName + "/" + chatRoomKey + "/" + imageKey + ".jpg");
            long timeNow = System.currentTimeMillis();

            File localFile = new File(getFilesDir(), "downimage" + timeNow + ".jpg");
            // photoFile and imageKey are fields read later by the callbacks. A second call before
            // the first finishes replaces them, and the first callback then uses the second call's
            // values.
            photoFile = localFile;

            Random number = new Random();

            // Shows a random 60 to 99 percent while the download runs. Only success sets the bar
            // to 100.
            int value = 60 + number.nextInt(40);

            progressBar.setProgress(value);
            StorageTask downloadTask = photoRef.getFile(localFile);

            downloadTask.addOnSuccessListener(new DownloadSuccessListener(MainActivity.this) {
                @Override
                public void onSuccess(Object result) {
                    String pathValue = photoFile.getPath();
                    downloadedImagePaths.put(imageKey, pathValue);
                    progressBar.setProgress(100);

                    // The message at the same index as the slot gets the local file path, so both
                    // lists must stay aligned.
                    messages.get(index).setTextme(pathValue);

                    chatMessageAdapter.notifyDataSetChanged();

                    Task<Void> deleteTask = storageRoot.child(roomName + "/" + chatRoomKey + "/" + imageKey + ".jpg").delete();
                    deleteTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new HideLoadingSuccessListener(this));
                    deleteTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new HideLoadingFailureListener(this));

                    progressBar.setVisibility(View.GONE);
                }
            });

            downloadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(MainActivity.this, "로딩 실패", Toast.LENGTH_SHORT).show();
                    downloadedImagePaths.put(imageKey, "0");
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    public final void openFriendChat(int referenceIndex) {
        // The string "null" stands for a missing entry in prefs. A stored value equal to "null" is
        // treated the same as no friend.
        if (!prefs.getString("friend" + referenceIndex, "null").equals("null")) {
            resetTitles();

            openFriendSlot = referenceIndex;
            detachFriendListener(referenceIndex);
            Intent intent = new Intent(MainActivity.this, Friend_chat_Activity.class);
            intent.putExtra("friendgate", prefs.getString("friend" + referenceIndex + "gate", "null"));
            intent.putExtra("frienddb", prefs.getString("friend" + referenceIndex + "db", "null"));
            intent.putExtra("friendnum", referenceIndex);
            intent.putExtra("deviceid", deviceId);
            intent.putExtra("nickname", prefs.getString("friend" + referenceIndex, "null"));
            intent.putExtra("ip", "" + myEncryptedIp);
            intent.putExtra("myip", adId);
            intent.putExtra("darkmode", darkMode);
            intent.putExtra("otheradid", prefs.getString("friend" + referenceIndex + "otheradid", ""));
            // The result comes back with request code 96.
            startActivityForResult(intent, 96);
        } else {
            Toast.makeText(MainActivity.this, "존재하지 않습니다.", Toast.LENGTH_SHORT).show();
        }

        // The slot image is hidden whether or not the friend exists.
        hideSlotImage(referenceIndex);
    }

    public final void resetTitles() {
        try {
            friendListNavi1.setText("친구대화방");
            friendListNavi2.setText("친구대화방");
            friendListNavi3.setText("친구대화방");
            friendListNavi1.setTextColor(Color.WHITE);
            friendListNavi2.setTextColor(Color.WHITE);
            friendListNavi3.setTextColor(Color.WHITE);
        } catch (NullPointerException ignored) {
        }
    }

    public void assignRandomSlots() {
        firstTapDone = false;
        secondTapDone = false;
        // Both collections are cleared first. Otherwise codes from the previous round would stay
        // valid next to the new ones.
        macBoxCodes.clear();

        digitByCode.clear();

        macBox.setVisibility(View.VISIBLE);

        digitLabel1.setText("");
        digitLabel2.setText("");
        digitLabel3.setText("");
        digitLabel4.setText("");
        digitLabel5.setText("");
        digitLabel6.setText("");
        digitLabel7.setText("");
        digitLabel8.setText("");
        digitLabel9.setText("");

        boolean pickFirstDigit = true;
        boolean pickSecondDigit = true;
        int firstDigit = 0;
        int secondDigit = 0;

        // 1~9 중 서로 다른 숫자 3개
        while (true) {
            // Draws repeat until three different digits from 1 to 9 are found. Duplicates are
            // redrawn rather than shifted, so each digit stays equally likely. The loop ends with
            // certainty, because 9 values leave room for 3 distinct picks.
            int candidate = random.nextInt(9) + 1;
            if (pickFirstDigit) {
                firstDigit = candidate;
                pickFirstDigit = false;
                continue;
            }
            if (firstDigit != candidate && pickSecondDigit) {
                secondDigit = candidate;
                pickSecondDigit = false;
                continue;
            }
            if (firstDigit != candidate && secondDigit != candidate) {
                // 0~99 중 서로 다른 자리 3개
                int firstCode = 0;
                int secondCode = 0;
                boolean pickFirstCode = true;
                boolean pickSecondCode = true;

                // Same scheme for three distinct codes from 0 to 99. Each code becomes a key in
                // digitByCode that maps back to one digit.
                while (true) {
                    int code = random.nextInt(100);
                    if (pickFirstCode) {
                        firstCode = code;
                        pickFirstCode = false;
                        continue;
                    }
                    if (firstCode != code && pickSecondCode) {
                        secondCode = code;
                        pickSecondCode = false;
                        continue;
                    }
                    if (firstCode != code && secondCode != code) {
                        digitByCode.put(firstCode, firstDigit);
                        digitByCode.put(secondCode, secondDigit);
                        digitByCode.put(code, candidate);

                        macBoxCodes.add(firstCode);
                        macBoxCodes.add(secondCode);
                        macBoxCodes.add(code);

                        // 오름차순 정렬
                        Collections.sort(macBoxCodes, ascendingIntegerComparator);

                        showRandomizedDigit(firstDigit, firstCode);
                        showRandomizedDigit(secondDigit, secondCode);
                        showRandomizedDigit(candidate, code);

                        return;
                    }
                }
            }
        }
    }

    public final String getPrivacyNotice() {
        // The count is the current size of blockedUsers at the time the text is built.
        return "개인정보 유출 주의해주세요! 청소년 보호법 상 음란물, 성매매 등 불법행위가 채팅방 내에서 사용될 경우 법적 처벌 받을 수 있습니다. 대화내용을 캡쳐하여 신고하려는 경우 반드시 맨 윗부분이 포함되어야합니다.\nLTE↔WIFI 전환시 연결이 종료될 수 있습니다.\n\n차단으로 만나기 힘든 사용자 수" + blockedUsers.size() + "명 입니다.";
    }

    /**
     * The active network only while it is connected, else null, so the callers' isConnected()
     * throws for both a missing and an unconnected network and they take their offline path.
     */
    public NetworkInfo getConnectedNetworkInfo() {
        NetworkInfo info = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /**
     * Returns 1 when the file has no orientation tag, and 0 when the stream cannot be opened or
     * read.
     */
    public final int readExifOrientation(Uri uri) throws NullPointerException {
        ContentResolver resolver = this.getApplicationContext().getContentResolver();
        int orientation = 0;
        try {
            InputStream stream = resolver.openInputStream(uri);
            try {
                ExifInterface exifInterface = new ExifInterface(stream);
                orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (Throwable throwable) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable throwable1) {
                        throwable.addSuppressed(throwable1);
                    }
                }

                throw throwable;
            }

            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return orientation;
        }

        return orientation;
    }

    /**
     * Orientation 1, 2 and 3 turn the image by 90, 180 and 270 degrees. Any other value gives a
     * full 360-degree turn. The source bitmap is recycled, so callers must use only the returned
     * bitmap afterwards.
     * A full turn that returns the source itself leaves it unrecycled.
     */
    public final Bitmap rotateBitmap(Bitmap bmp, int orientation) {

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        Matrix matrix = new Matrix();

        if (orientation == 1) {
            matrix.postRotate(90);
        } else if (orientation == 2) {
            matrix.postRotate(180);
        } else if (orientation == 3) {
            matrix.postRotate(270);
        } else {
            matrix.postRotate(360);
        }

        Bitmap rotated = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        if (rotated == bmp) return rotated;
        bmp.recycle();

        return rotated;
    }

    public void Phone_Auth_ExitApp(View view) {
        // The receiver is unregistered before the process ends. System.exit stops everything at
        // once, so no later cleanup runs.
        unregisterServiceReceiver();

        finishAffinity();
        System.runFinalization();
        System.exit(0);
    }

    public final void showAlert(String title, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(title + "");
            builder.setMessage(message + "");
            builder.setCancelable(false);
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.show();
        } catch (Exception e) {
        }
    }

    public final void saveAndShowImage(Uri uri, long size, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Files of 16 MiB or more decode at 1/4 width and height. Files over 387,144 bytes decode
        // at 1/2, and smaller ones at full size. For example, a 1,000,000-byte file decodes with
        // inSampleSize 2, which is a quarter of the pixels.
        options.inSampleSize = size < 1024 * 1024 * 16 ? (size > 387144 ? 2 : 1) : 4;
        avatarBitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            avatarBitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException ignored) {
        }

        if (avatarBitmap != null) {
            float mb = avatarBitmap.getByteCount();
            int w = avatarBitmap.getWidth();
            int h = avatarBitmap.getHeight();

            // shrink to 70% until the bitmap is at most 2.5 MB
            while (mb > 2.5E06) {
                avatarBitmap = Bitmap.createScaledBitmap(avatarBitmap, w * 7 / 10, h * 7 / 10, true);
                mb = avatarBitmap.getByteCount();
                w = avatarBitmap.getWidth();
                h = avatarBitmap.getHeight();
            }
        }

        avatarBitmap = rotateBitmapByExif(avatarBitmap, orientation);

        long saveTime = System.currentTimeMillis();

        String imageName = "name" + saveTime;
        // The name comes from the current milliseconds, so two saves in the same millisecond would
        // write the same file.
        String fileName = File.separator + imageName + ".jpg";
        String directoryPath = getFilesDir().toString();
        File file = new File(directoryPath, fileName);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        shownImagePath = file.getAbsolutePath();

        Intent intent = new Intent(this, ShowImage.class);

        intent.putExtra("toshowimage", shownImagePath);
        intent.putExtra("filename", imageName);
        // The result comes back in onActivityResult with request code 98.
        startActivityForResult(intent, 98);
    }
    public ImageView friendIcon1;
    public ImageView friendIcon2;
    public ImageView friendIcon4;
    public ImageView friendIcon5;

    public ValueEventListener nickListenerFirebase = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot value) {
            // billingReady becomes true on any value, even one with no data. Read errors are
            // ignored.
            billingReady = true;
            try {
                if (value.getValue() != null) {
                    myNickname = "" + value.getValue();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        }
    };


    /**
     * Decodes, shrinks and rotates the picked photo, saves it as a JPEG in app files, then opens
     * ShowImage with it.
     */
    public final void saveProfileImage(Uri uri, long photoSize, int rotation){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        int bigSizeLimit = 16 * 1024 * 1024; //16MB
        int smallSizeLimit = 387144;
        // A sample size of 4 reads a quarter of each side, which is a sixteenth of the pixels. A
        // size of 2 reads a quarter of the pixels. Files at or below the small limit decode at
        // full size.
        if(photoSize >= bigSizeLimit){  //16MB이면 4분의 1 샘플사이즈
            options.inSampleSize = 4;
        }
        else if(photoSize > smallSizeLimit){ //고용량 이미지는
            options.inSampleSize = 2;
        }
        avatarBitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            avatarBitmap = BitmapFactory.decodeStream(in, null, options);
        }
        catch(IOException e){
        }

        if(avatarBitmap!=null){
            float byteCount=avatarBitmap.getByteCount();

            int width =avatarBitmap.getWidth();
            int height = avatarBitmap.getHeight();

            int newWidth = width; int newHeight = height;

            // 용량이 줄 때까지 70%씩 축소
            while(byteCount > 2500000){
                newWidth = (width *7)/10;
                newHeight = (height *7)/10;
                avatarBitmap = Bitmap.createScaledBitmap(avatarBitmap, newWidth, newHeight, true);
                byteCount = avatarBitmap.getByteCount();
                width =avatarBitmap.getWidth(); height = avatarBitmap.getHeight();

            }
        }

        avatarBitmap = rotateBitmapByExif(avatarBitmap, rotation);

        long timeStamp = System.currentTimeMillis();
        String ts = Long.toString(timeStamp);

        ///기존 my_profile_image 파일은 다 삭제
        String pathExisting = getFilesDir().toString();
        // Removes every earlier my_profile_image file so that only the one written below remains.
        // If listFiles returns null, the NullPointerException is caught and nothing is deleted.
        File dirExisting = new File(pathExisting);
        try {
            for (File file : dirExisting.listFiles()) {
                String fileName = file.getName();
                String filePath = file.getPath();

                File fileToFinalDelete = new File(filePath);
                if (fileToFinalDelete.exists() && fileName.contains("my_profile_image")) {
                    fileToFinalDelete.delete();
                }
            }
        }
        catch(NullPointerException npe){

        }

        String fName = "my_profile_image";
        // The timestamp makes each saved name unique. The same name goes to ShowImage as
        // "filename".
        String lastFileName = fName+ts;
        File folder = getFilesDir();
        File tempFile = new File(folder, lastFileName + ".jpg");
        try{
            tempFile.createNewFile();
            FileOutputStream out = new FileOutputStream(tempFile);
            avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

        }
        catch(FileNotFoundException e){
            e.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        String imagePath = tempFile.getAbsolutePath();
        profilePhotoPath = imagePath;
        photoNeedsGrant = true;

        // Marks the new photo as "not yet" before ShowImage opens.
        database.child(adId)
                .child("profileGrant").setValue("not yet");

        Intent intent = new Intent(this, ShowImage.class);
        intent.putExtra("toshowimage", profilePhotoPath);
        intent.putExtra("filename", "my_profile_image" + ts);
        // The result comes back in onActivityResult with request code 44.
        startActivityForResult(intent, 44);
    }


    // 변조 감지 시 앱 종료 다이얼로그 표시
    public final boolean verifyMemoryIntegrity(){
        boolean intact = true;

        // Integer division, so with genCoins 5 any compensationAmount from 65 to 77 passes. Both
        // fields must change together or this dialog appears.
        if (compensationAmount / 13 != genCoins) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("경고!");
            builder.setMessage("메모리 변조가 감지되었습니다.");
            builder.setCancelable(false);
            BanDialogListener listener = new BanDialogListener(this);
            builder.setPositiveButton("앱 종료", listener);
            builder.show();
            intact = false;
        }
        return intact;
    }


    public final void hideSlotImage(int slot){
        switch(slot){
            // Slots run from 1 to 7, and any other number hides nothing.
            case 1: friendIcon1.setVisibility(View.GONE);break;
            case 2: friendIcon2.setVisibility(View.GONE);break;
            case 3: friendIcon3.setVisibility(View.GONE);break;
            case 4: friendIcon4.setVisibility(View.GONE);break;
            case 5: friendIcon5.setVisibility(View.GONE);break;
            case 6: friendIcon6.setVisibility(View.GONE);break;
            case 7: friendIcon7.setVisibility(View.GONE);break;
        }
    }


    public final Task<String> insertPhoneNumber(String phoneNumber, String adid){

        Map<String, Object> data = new HashMap<>();
        data.put("phonenumber", phoneNumber);
        data.put("adid", adid);

        com.google.firebase.functions.FirebaseFunctions functions = cloudFunctions;
        com.google.firebase.functions.HttpsCallOptions options = new com.google.firebase.functions.HttpsCallOptions();
        // The task yields the function's result cast to String. A result of any other type makes
        // the task fail on the cast.
        return FirebaseFunctions.providerInstalled.getTask().continueWithTask(new ContextContinuation(functions))
                .continueWithTask(new com.google.firebase.functions.CallContinuation(functions, "insertPhoneNumberToadidInfo", data, options))
                .continueWith(new Continuation<com.google.firebase.functions.HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<com.google.firebase.functions.HttpsCallableResult> task) throws Exception {

                        String result = (String) task.getResult().data;
                        return result;
                    }
                });
    }


    /**
     * Starts a new match, or a simulated one when imaginaryRoomEnabled is set.
     */
    public final void startMatching() {
        isCancelled = false;

        // This branch makes no server call, and the partner is shown after a random wait.
        if (imaginaryRoomEnabled) {
            waitFoxImage.setVisibility(View.VISIBLE);
            messages.clear();
            chatMessageAdapter.notifyDataSetChanged();
            messages.add(new ChatForm("", "", "", "1", "announcement", getPrivacyNotice()));

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitFoxImage.setVisibility(View.GONE);
                    lookingForText.setText("" + chatRoomKey);
                    // Waits 0 ms, buzzes 50, pauses 200, buzzes 50. The -1 plays the pattern once.
                    long[] pattern = new long[]{0, 50, 200, 50};
                    vibrator.vibrate(pattern, -1);
                    messages.add(new ChatForm("", "", "", "1", "announcement", "상대방과 연결되었습니다!"));
                    chatMessageAdapter.notifyDataSetChanged();
                }
            }, random.nextInt(5000) + 1500);
            chatMessageAdapter.notifyDataSetChanged();
        }
        else{
            boolean networkReady = false;

            // Clears this device's old entries in each room tree. This is skipped while deviceId
            // is still empty.
            if (!deviceId.equals("")) {
                cacheHelper.child(roomName).child(deviceId).setValue(null);
                chatRoomsRef.child(roomName).child(deviceId).setValue(null);
                inventoryHelper.child(roomName).child(deviceId).setValue(null);
                connectionRef.child(roomName).child(deviceId).setValue(null);
                presenceRef.child(roomName).child(deviceId).setValue(null);
            }


            // Any exception here, such as a null network info, counts as offline.
            try{
                getConnectedNetworkInfo().isConnected();
                networkReady=true;
            }
            catch(Exception e){
                Toast.makeText(this, "네트워크 연결 후 이용해 주세요.", Toast.LENGTH_SHORT).show();
                networkReady = false;
            }

            // The string "null" means no gender has been chosen yet.
            if(networkReady && !gender.equals("null")) {

                random.nextInt(3);


                connectionState = 1;

                // isMatching blocks a second request while one is pending, so repeated taps only
                // show a toast.
                if (!isMatching) {

                    isMatching = true;

                    // When already in a chat, the partner first gets a leave notice and then their
                    // node is removed. Otherwise only this device's checker entries are cleared.
                    if (busy) {
                        getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(new ChatForm("", "", "" + deviceId, "announcement", "" + deviceId, "상대방이 종료하였습니다."));
                        try {
                            getRoomDb(roomIndex).child(roomName).child(chatRoomKey).setValue(null);
                        } catch (Exception e) {

                        }
                    } else {
                        checkerRef.child(roomName).child("checker").child(deviceId).setValue(null);
                        checkerRef.child(roomName).child("checker_b").child(deviceId).setValue(null);
                    }


                    resetChatState();

                    messages.clear();
                    chatMessageAdapter.notifyDataSetChanged();

                    messages.add(new ChatForm("", "", "", "1", "announcement", getPrivacyNotice()));
                    if(genderFilter){
                        messages.add(new ChatForm("", "", "", "1", "announcement", "이성을 기다리는 중 입니다.."));
                    }
                    else {
                        messages.add(new ChatForm("", "", "", "1", "announcement", "상대방을 기다리는 중 입니다.."));
                    }
                    chatMessageAdapter.notifyDataSetChanged();
                    waitFoxImage.setVisibility(View.VISIBLE);
                    // A value from 0 to 999, sent as "check" with the request.
                    checkCode = random.nextInt(1000);



                    Map<String, Object> data = new HashMap<>();
                    data.put("adid", adId);
                    data.put("gender", gender);
                    // myEncryptedIp is stored encrypted and is sent decrypted.
                    data.put("ip", cipher.decrypt(myEncryptedIp));
                    data.put("arr", blockedUsers);
                    data.put("deviceid", deviceId);
                    data.put("check", checkCode);
                    data.put("platform", "android");
                    data.put("isusegen", genderFilter);

                    com.google.firebase.functions.FirebaseFunctions functions = cloudFunctions;
                    com.google.firebase.functions.HttpsCallOptions options = new com.google.firebase.functions.HttpsCallOptions();
                    FirebaseFunctions.providerInstalled.getTask().continueWithTask(new ContextContinuation(functions))
                            .continueWithTask(new com.google.firebase.functions.CallContinuation(functions, "matchingfunction", data, options))
                            .continueWith(new MatchingResultParser(this));

                }
                else{
                    Toast.makeText(MainActivity.this, "찾는 중 입니다.", Toast.LENGTH_SHORT).show();
                }


            }
            else if(gender.equals("null")){
                Toast.makeText(MainActivity.this, "성별을 선택해주세요.", Toast.LENGTH_SHORT).show();
            }

        }
    }


    public final DatabaseReference getProfilesRef(){
        DatabaseReference reference;
        // Returns the opposite list: "m" reads "w", and any other value, including "null", reads
        // "m".
        if(gender.equals("m")) reference = profileDb.child("profiles").child("w");
        else reference = profileDb.child("profiles").child("m");
        return reference;
    }


    public final Task sendIntroToServer(String adid, String gender, String myIntro, String pathup){
        Map<String, Object> data = new HashMap<>();
        data.put("adid", adid);
        data.put("gender", gender);
        // Age comes from the myAge field, not from a parameter.
        data.put("age", myAge);
        data.put("intro", myIntro);
        data.put("pathup", pathup);

        com.google.firebase.functions.FirebaseFunctions functions = cloudFunctions;
        com.google.firebase.functions.HttpsCallOptions options = new com.google.firebase.functions.HttpsCallOptions();
        return FirebaseFunctions.providerInstalled.getTask().continueWithTask(new ContextContinuation(functions))
                .continueWithTask(new com.google.firebase.functions.CallContinuation(functions, "introToServer", data, options))
                .continueWith(new IntroResultParser(this));
    }
    public CustomEditText messageInput;

    public ConstraintLayout addBoxLayout;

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
            // waitFoxAnimation may not be set up yet. The resulting exception is ignored so matching
            // can still start.
            waitFoxAnimation.start();
        } catch (NullPointerException ignore) {
        }

        boolean isNetworkConnected = true;
        try {
            // Only a thrown exception marks the device offline. The returned boolean is not used.
            getConnectedNetworkInfo().isConnected();
        } catch (Exception ignore) {
            Toast.makeText(this, "네트워크 연결 후 이용해 주세요.", Toast.LENGTH_SHORT).show();
            isNetworkConnected = false;
        }

        if (isNetworkConnected) {

            if (genderFilter) {
                try {
                    // Removing first keeps at most one pending matchCheckTask, and each call
                    // restarts the 3.5 second delay.
                    handler.removeCallbacks(matchCheckTask);
                    handler.postDelayed(matchCheckTask, 3500L);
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
            } else if (StringUtils.textEquals(friend7Label, "null")) {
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
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setTitle("");
                    builder.setMessage("상대방에게 혐오감이나 불쾌감을 주는 사진을 업로드할 경우 " +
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
                                    "이상으로 업데이트하는 것을 권장합니다.\n");
                    builder.setPositiveButton("동의", (dialog, which) -> {
                        addBoxLayout.setVisibility(View.VISIBLE);

                        // The keyboard is hidden so it does not cover the panel that was just
                        // shown.
                        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    });

                    // The refuse button has no listener, so the dialog just closes and the panel
                    // stays hidden.
                    builder.setNegativeButton("거부", null);

                    builder.setNeutralButton("다시보지않기", (dialog, which) -> {
                        prefsEditor.putBoolean("ugcagree", false);
                        prefsEditor.apply();

                        addBoxLayout.setVisibility(View.VISIBLE);

                        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    });

                    builder.show();
                } else {
                    addBoxLayout.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);


                }

            } else {
                addBoxLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Every database path in this class starts from this id, so it must be set before any listener
     * is attached or any write is made.
     */
    public String adId;
    /**
     * Must stay equal to the code the permission result handler checks, or a granted result will
     * not be recognised.
     */
    public static final int CODE_PERMISSION_MESSAGE = 21;// 권한획득 요청 코드 [인스턴스화 후 해당 권한을 부여했는지 확인할 키 값]
    public EditText changeFriendNameEdit;
    /**
     * Starts empty rather than null, so string operations on it are valid before any text is
     * saved.
     */
    public String savedText = "";
    public UploadTask storageRef;
    public AnimationDrawable animation;


    /**
     * A rename needs exactly one of the seven boxes checked. The chosen slot must not hold the
     * text "null", which marks an empty slot, and the new name must be neither empty nor "null",
     * so an occupied slot can never be renamed back to the empty marker.
     */
    public void change_friendname(View view) {
        if (friend1CheckBox.isChecked() == true && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == false && friend1Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {//공백이 아니고 null도 아니어서 수정 가능할시!
            prefsEditor.putString("friend1", changeFriendNameEdit.getText().toString());
            friend1Label.setText(changeFriendNameEdit.getText().toString());
            friend1CheckBox.setChecked(false);//체크 해제
            // The same new name goes to the preferences, the label and the slot's nick path under
            // friends.
            database.child(adId).child("friends").child("friend1").child("nick").setValue(changeFriendNameEdit.getText().toString() + "");
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == true
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == false && friend2Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend2", changeFriendNameEdit.getText().toString());
            friend2Label.setText(changeFriendNameEdit.getText().toString());
            database.child(adId).child("friends").child("friend2").child("nick").setValue(changeFriendNameEdit.getText().toString() + "");
            friend2CheckBox.setChecked(false);//체크 해제
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == true && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == false && friend3Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend3", changeFriendNameEdit.getText().toString());
            friend3Label.setText(changeFriendNameEdit.getText().toString());
            database.child(adId).child("friends").child("friend3").child("nick").setValue(changeFriendNameEdit.getText().toString() + "");
            friend3CheckBox.setChecked(false);//체크 해제
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == true && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == false && friend4Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend4", changeFriendNameEdit.getText().toString());
            friend4Label.setText(changeFriendNameEdit.getText().toString());
            database.child(adId).child("friends").child("friend4").child("nick").setValue(changeFriendNameEdit.getText().toString() + "");
            friend4CheckBox.setChecked(false);//체크 해제
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == true
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == false && friend5Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend5", changeFriendNameEdit.getText().toString());
            friend5Label.setText(changeFriendNameEdit.getText().toString());
            database.child(adId).child("friends").child("friend5").child("nick").setValue(changeFriendNameEdit.getText().toString() + "");
            friend5CheckBox.setChecked(false);//체크 해제
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == true && friend7CheckBox.isChecked() == false && friend6Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend6", changeFriendNameEdit.getText().toString());
            friend6Label.setText(changeFriendNameEdit.getText().toString());
            database.child(adId).child("friends").child("friend6").child("nick").setValue(changeFriendNameEdit.getText().toString() + "");
            friend6CheckBox.setChecked(false);//체크 해제
        } else if (friend1CheckBox.isChecked() == false && friend2CheckBox.isChecked() == false
                && friend3CheckBox.isChecked() == false && friend4CheckBox.isChecked() == false && friend5CheckBox.isChecked() == false
                && friend6CheckBox.isChecked() == false && friend7CheckBox.isChecked() == true && friend7Label.getText().toString().equals("null") == false && changeFriendNameEdit.getText().toString().equals("") == false
                && changeFriendNameEdit.getText().toString().equals("null") == false) {
            prefsEditor.putString("friend7", changeFriendNameEdit.getText().toString());
            friend7Label.setText(changeFriendNameEdit.getText().toString());
            database.child(adId).child("friends").child("friend7").child("nick").setValue(changeFriendNameEdit.getText().toString() + "");
            friend7CheckBox.setChecked(false);//체크 해제
        } else {
            // Any other combination, including two boxes checked or none, changes nothing and only
            // shows this notice.
            Toast.makeText(this, "하나만 선택후 실행해주세요. 공백은 안됩니다. null로 변경할 수 없습니다.", Toast.LENGTH_SHORT).show();
        }
        // The input is cleared on every path, including a rejected one, so the user must retype
        // after an error.
        changeFriendNameEdit.setText("");//내용 지우기.
        // Applied once after the branch. When the notice path ran, nothing was put and nothing
        // changes.
        prefsEditor.apply();
    }

    /**
     * The gender is stored as "m" only when the user confirms. Cancel has no listener, so the
     * choice panel stays visible.
     */
    public void choice_man(View view) {
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(MainActivity.this);
        alert_confirm.setTitle("");
        alert_confirm.setMessage("본인의 성별이 남자가 맞습니까?\n＊나중에 신고에 의해 성별이 변경될 수 있으며 허위 성별로 판단된 경우 정지 조치가 있을 수 있습니다.");
        // '결정' 버튼 이벤트

        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                gender ="m";
                prefsEditor.putString("gender",gender);
                prefsEditor.apply();
                // The panel is hidden only after the preference is written, so a reopened screen
                // that reads "gender" agrees with what is shown.
                genderLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "남자를 선택하셨습니다.", Toast.LENGTH_SHORT).show();
            }
        };
            alert_confirm.setPositiveButton("확인", confirmListener);
        // '취소' 버튼 이벤트
        alert_confirm.setNegativeButton("취소", null);
        alert_confirm.show();

    }

    /**
     * Same as choice_man but stores "w", and only this path also logs the "Login_girl" analytics
     * event.
     */
    public void choice_woman(View view) {
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(MainActivity.this);
        alert_confirm.setTitle("");
        alert_confirm.setMessage("본인의 성별이 여자가 맞습니까?\n＊나중에 신고에 의해 성별이 변경될 수 있으며 허위 성별로 판단된 경우 정지 조치가 있을 수 있습니다.");
        // '결정' 버튼 이벤트

        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                gender ="w";
                prefsEditor.putString("gender",gender);
                prefsEditor.apply();
                genderLayout.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "여자를 선택하셨습니다.", Toast.LENGTH_SHORT).show();
                Bundle params = new Bundle();
                params.putString("item_name", "Female user_first");
                analytics.logEvent("Login_girl", params);
            }
        };
        alert_confirm.setPositiveButton("확인", confirmListener);
        // '취소' 버튼 이벤트
        alert_confirm.setNegativeButton("취소", null);
        alert_confirm.show();
    }

    public void requestStoragePermission() {
        // Once the permission is granted, no dialog is shown and no request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) return;
        // 권한 설명이 필요하다고 표시되지 않은 경우에만 안내 대화상자를 띄운다
        if (Build.VERSION.SDK_INT < 23 || !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
            alert_confirm.setTitle("");
            alert_confirm.setMessage(("* 선택적 접근권한\n\n저장공간 : 기기에 저장된 사진을 보내기 위한 권한\n\n카메라 : 사진을 찍고 바로 전송하기 위한 권한\n\n\u200b\n\n* 선택 접근권한은 동의하지 않아도 앱을 사용하실 수 있으나 일부 기능 사용에 제한이 있을 수 있습니다.\n\n* 6.0 미만 버전을 사용 중일 경우 선택 권한을 개별적으로 허용할 수 없으므로 보유하고 있는 단말의 제조사에서\n\n 운영체제 업그레이드 기능을 제공하는지 확인해 보신 뒤 가능하다면 6.0이상으로 업데이트하는 것을 권장합니다.\n"));
            // '결정' 버튼 이벤트

            DialogInterface.OnClickListener agreeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The result arrives with CODE_PERMISSION_MESSAGE (21), so the handler must
                    // test for that same code.
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            CODE_PERMISSION_MESSAGE
                    );
                }
            };
            alert_confirm.setPositiveButton("동의", agreeListener);
            // '취소' 버튼 이벤트
            DialogInterface.OnClickListener refuseListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }

            };

            alert_confirm.setNegativeButton("거부", refuseListener);
            showDialogSafely(alert_confirm);
        }
    }

    /**
     * A slot counts as registered when its "friendN" preference holds anything but "null". Its
     * "friendNdb" and "friendNgate" entries choose the reference the listener goes on.
     */
    public final void attachFriendListeners() {
        // 등록된 친구 슬롯마다 친구 상태 리스너 부착
        if (!prefs.getString("friend1", "null").equals("null")) {
            getFriendChatDb(prefs.getString("friend1db", "null")).child(prefs.getString("friend1gate", "null")).removeEventListener(friend1Listener);
            getFriendChatDb(prefs.getString("friend1db", "null")).child(prefs.getString("friend1gate", "null")).addChildEventListener(friend1Listener);
        }
        if (!prefs.getString("friend2", "null").equals("null")) {
            getFriendChatDb(prefs.getString("friend2db", "null")).child(prefs.getString("friend2gate", "null")).removeEventListener(friend2Listener);
            getFriendChatDb(prefs.getString("friend2db", "null")).child(prefs.getString("friend2gate", "null")).addChildEventListener(friend2Listener);
        }
        if (!prefs.getString("friend3", "null").equals("null")) {
            getFriendChatDb(prefs.getString("friend3db", "null")).child(prefs.getString("friend3gate", "null")).removeEventListener(friend3Listener);
            getFriendChatDb(prefs.getString("friend3db", "null")).child(prefs.getString("friend3gate", "null")).addChildEventListener(friend3Listener);
        }
        if (!prefs.getString("friend4", "null").equals("null")) {
            getFriendChatDb(prefs.getString("friend4db", "null")).child(prefs.getString("friend4gate", "null")).removeEventListener(friend4Listener);
            getFriendChatDb(prefs.getString("friend4db", "null")).child(prefs.getString("friend4gate", "null")).addChildEventListener(friend4Listener);
        }
        if (!prefs.getString("friend5", "null").equals("null")) {
            getFriendChatDb(prefs.getString("friend5db", "null")).child(prefs.getString("friend5gate", "null")).removeEventListener(friend5Listener);
            getFriendChatDb(prefs.getString("friend5db", "null")).child(prefs.getString("friend5gate", "null")).addChildEventListener(friend5Listener);
        }
        if (!prefs.getString("friend6", "null").equals("null")) {
            getFriendChatDb(prefs.getString("friend6db", "null")).child(prefs.getString("friend6gate", "null")).removeEventListener(friend6Listener);
            getFriendChatDb(prefs.getString("friend6db", "null")).child(prefs.getString("friend6gate", "null")).addChildEventListener(friend6Listener);
        }
        if (!prefs.getString("friend7", "null").equals("null")) {
            getFriendChatDb(prefs.getString("friend7db", "null")).child(prefs.getString("friend7gate", "null")).removeEventListener(friend7Listener);
            getFriendChatDb(prefs.getString("friend7db", "null")).child(prefs.getString("friend7gate", "null")).addChildEventListener(friend7Listener);
        }
    }

    /**
     * Single-slot version of attachFriendListeners that only removes the listener. A slot outside 1 to
     * 7 does nothing, and an empty slot still builds its reference from the "null" defaults.
     */
    public final void detachFriendListener(int slot) {
        switch (slot) {
            case 1:
                getFriendChatDb(prefs.getString("friend" + slot + "db", "null")).child(prefs.getString("friend" + slot + "gate", "null")).removeEventListener(friend1Listener);

                break;
            case 2:
                getFriendChatDb(prefs.getString("friend" + slot + "db", "null")).child(prefs.getString("friend" + slot + "gate", "null")).removeEventListener(friend2Listener);

                break;
            case 3:
                getFriendChatDb(prefs.getString("friend" + slot + "db", "null")).child(prefs.getString("friend" + slot + "gate", "null")).removeEventListener(friend3Listener);

                break;
            case 4:
                getFriendChatDb(prefs.getString("friend" + slot + "db", "null")).child(prefs.getString("friend" + slot + "gate", "null")).removeEventListener(friend4Listener);

                break;
            case 5:
                getFriendChatDb(prefs.getString("friend" + slot + "db", "null")).child(prefs.getString("friend" + slot + "gate", "null")).removeEventListener(friend5Listener);

                break;
            case 6:
                getFriendChatDb(prefs.getString("friend" + slot + "db", "null")).child(prefs.getString("friend" + slot + "gate", "null")).removeEventListener(friend6Listener);

                break;
            case 7:
                getFriendChatDb(prefs.getString("friend" + slot + "db", "null")).child(prefs.getString("friend" + slot + "gate", "null")).removeEventListener(friend7Listener);

                break;
        }
    }

    // bannedfor 값
    public ValueEventListener banReasonListener = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            billingReady = true;
            try {
                // There is no null check here, unlike the other listeners, so an absent value is
                // stored as the four-letter text "null" rather than a Java null.
                banReason = dataSnapshot.getValue()+"";


            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        }
    };

    public ValueEventListener cashCoinListener = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            billingReady = true;
            try {
                // A missing value arrives here as the text "null", so parseInt throws and the
                // catch leaves paidCoins unchanged. A decimal such as "3.0" is also rejected and
                // leaves paidCoins unchanged.
                paidCoins=Integer.parseInt(dataSnapshot.getValue()+"");

            } catch (Exception e) {

            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        }
    };

    public void delete_friend(View view) {//친구를 지우자 실행 버튼.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("");
        builder.setMessage("선택한 친구를 삭제하시겠습니까?");
        // Every slot is passed with its own checkbox, label and 1-based number, which must match
        // the friendN preference keys.
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 선택된 친구 정보 삭제.
                deleteFriend(MainActivity.this,friend1CheckBox,friend1Label,1);
                deleteFriend(MainActivity.this,friend2CheckBox,friend2Label,2);
                deleteFriend(MainActivity.this,friend3CheckBox,friend3Label,3);
                deleteFriend(MainActivity.this,friend4CheckBox,friend4Label,4);
                deleteFriend(MainActivity.this,friend5CheckBox,friend5Label,5);
                deleteFriend(MainActivity.this,friend6CheckBox,friend6Label,6);
                deleteFriend(MainActivity.this,friend7CheckBox,friend7Label,7);
            }
        });

        builder.setNegativeButton(android.R.string.no, null);

        builder.show();
    }
    public void delete_all_request(View view) {//모든 요청 삭제하기
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("모든 요청 삭제");
        builder.setMessage("한번 실행되면 되돌릴 수 없습니다.");
        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The stored request list, the local array and the shown count are all reset in
                // this order. The adapter is told only after the array is empty, and the count is
                // refreshed last so it reads zero.
                database.child(adId).child("newfriend_request").setValue(null);// 친구 받아둔 목록이 있다면 비우기.
                requestProfiles.clear();//요청 목록 배열을 비워둠.
                requestAdapter.notifyDataSetChanged();

                updateRequestCount(MainActivity.this);
            }


        };
        builder.setPositiveButton("삭제", dialogListener);
        // '취소' 버튼 이벤트
        builder.setNegativeButton("취소", null);

        builder.show();
    }

    /**
     * adId must be set first, since every profile path is built under it. Each child key gets its
     * own listener, and a renamed key must be renamed here and on the server together.
     */
    public final void attachProfileListeners() {
        database.child(adId).child("myphoto").removeEventListener(photoListener);//프로필 사진 가져올때

        database.child(adId).child("myintro").removeEventListener(introListener);// 자기소개?
        database.child(adId).child("myage").removeEventListener(pointsListener);
        database.child(adId).child("mynick").removeEventListener(nickListener);//내 닉네임
        database.child(adId).child("bannedfor").removeEventListener(banReasonListener);
        database.child(adId).child("bannedformoment").removeEventListener(banListener);
        database.child(adId).child("bannedforever").removeEventListener(banStateListener);
        database.child(adId).child("totalcoin").removeEventListener(coinListener);
        database.child(adId).child("freecoin").removeEventListener(freeCoinListener);
        database.child(adId).child("cashcoin").removeEventListener(cashCoinListener);
        database.child(adId).child("gencoin").removeEventListener(compensationListener);
        database.child(adId).child("gender").removeEventListener(genderListener);
        database.child(adId).child("message").removeEventListener(messageListener);
        // The key is spelled "imagenaryroom" and must match the server name exactly.
        database.child(adId).child("imagenaryroom").removeEventListener(imaginaryRoomListener);
    }
    /**
     * Returns the size as text, not a number. Callers must accept the default "1048600" when the
     * query gives no cursor or no rows, and "Unknown" when the size column holds null.
     */
    public final String getFileSize(Uri uri) {

        // This default is returned unchanged when the cursor is null or moveToFirst finds no row.
        String fileSize = "1048600";

        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null, null);

        try {
            if (returnCursor != null && returnCursor.moveToFirst()) {
                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);

                if (!returnCursor.isNull(sizeIndex)) {
                    fileSize = returnCursor.getString(sizeIndex);

                } else {
                    fileSize = "Unknown";

                }
            }
        } finally {
            if (returnCursor != null) {
                returnCursor.close();
            }
        }

        return fileSize;
    }

    public static String lastNotice = "";
    public HashMap<Long, String> profileImages;
    public HashMap<Long, String> messageTimes;
    public ArrayList<String> chatHistory;
    public TextView friend1;
    public EditText newFriendName;
    public TextView friend2;
    public SharedPreferences.Editor prefs_edit;
    public TextView friend3;
    public TextView friend4;
    public TextView friend5;
    public TextView friend6;
    public TextView friend7;
    public Runnable firstRetry;
    public Runnable ProfilePicRetry;
    public int my_age;
    public ArrayList<UserProfile> newFriendProfiles;
    public boolean profileChecked;
    public int roomNum;
    public long postStartTime;
    public ConstraintLayout new_friend_layout;
    public String partnerTag;
    public ImageView loadingImage;
    public AnimationDrawable connectAnimation;
    public AnimationDrawable loadingAnimation;
    public TextView newFriend_introTxt;
    public LinearLayout friendListLayout;
    public String friendGate;
    public String friendDb;
    public CustomEditText ChatInput;
    public ArrayList<String> peopleList;
    public String myTag;
    public ArrayList<String> nickList;
    public ArrayList<Integer> colorList;
    public DatabaseReference FB;
    public AesCipher AES;
    public byte connectState = 0;
    public byte retryState = 0;
    public byte warnState = 0;
    public boolean stopLoop = true;
    public boolean restore = true;
    public boolean waitingTime = true;
    public boolean hideProfile = false;
    public boolean randomMode = true;
    public String otherId = "";
    public String otherAdid = "";
    public String otherFbKey = "";
    public String otherNick = "";
    public boolean partnerExists = false;
    public boolean profileSending = false;
    public long lastRefreshTime = 0L;
    public int loadedCount = 0;
    public int newFriendLimit = 60;
    public boolean acceptingRequest = false;
    public String requesterId = "";
    public String myNick = "";
    public String oldRoomKey = "";
    public long lastSendTime = 0L;
    public boolean storagePermitted = false;
    public boolean firstLaunch = false;
    public boolean backgroundMode = false;
    public boolean keepHistory = false;
    public boolean requestPending = false;
    public boolean chatStarted = false;
    public boolean profileVisible = false;
    public String myGreeting = "\uc548\ub155\ud558\uc138\uc694!";

    /**
     * Stores the friend typed into newFriendName under slot `slot`, using the friendGate and
     * friendDb fields, which must already hold that friend's values. Keys are "friend<slot>",
     * "friend<slot>gate" and "friend<slot>db", so slot 3 uses "friend3", "friend3gate" and
     * "friend3db".
     */
    public final void registerFriend(int slot) {
        prefsEditor.putString("friend" + slot, friendNameInput.getText().toString());
        prefsEditor.putString("friend" + slot + "gate", friendGate);
        prefsEditor.putString("friend" + slot + "db", friendDb);
        // apply() commits the preferences asynchronously, so a read straight after this sees the
        // in-memory values.
        prefsEditor.apply();
        database.child(adId).child("friends").child("friend" + slot).setValue(new FriendEntry(friendNameInput.getText().toString(), friendGate, friendDb));
        // An empty otherAdid skips this call. The friend entry is still sent above.
        if (!otherAdid.equals("")) {
            database.child(adId).child("friends").child("friend" + slot).child("otheradid").setValue(otherAdid);
        }
        // acceptingRequest is cleared before use, so a request is accepted only once even if
        // saveFriend runs again for the same slot.
        if (acceptingRequest) {
            acceptingRequest = false;
            if (!requesterAdid.equals("")) {
                database.child(requesterAdid).child("request_accepted").child(adId)
                        .setValue(new ChatForm("" + myIntro, "" + friendDb,
                        "" + friendGate, "" + adId, "",
                        "\uce5c\uad6c\uc694\uccad\uc218\ub77d"));
                database.child(adId).child("newfriend_request").child(requesterAdid).setValue(null);
                // This otheradid call comes after the otherAdid one above, so requesterId is the
                // last value sent for the slot.
                database.child(adId).child("friends").child("friend" + slot).child("otheradid").setValue(requesterAdid);
            }
        }
        showAlert("\uce5c\uad6c\ucd94\uac00\uc644\ub8cc!", "");
        // Re-attach the slot's listener to the new friend's chat
        switch (slot) {
            case 1:
                {
                    getFriendChatDb(friendDb).child(friendGate).removeEventListener(friend1Listener);
                    getFriendChatDb(friendDb).child(friendGate).addChildEventListener(friend1Listener);
                    break;
                }
            case 2:
                {
                    getFriendChatDb(friendDb).child(friendGate).removeEventListener(friend2Listener);
                    getFriendChatDb(friendDb).child(friendGate).addChildEventListener(friend2Listener);
                    break;
                }
            case 3:
                {
                    getFriendChatDb(friendDb).child(friendGate).removeEventListener(friend3Listener);
                    getFriendChatDb(friendDb).child(friendGate).addChildEventListener(friend3Listener);
                    break;
                }
            case 4:
                {
                    getFriendChatDb(friendDb).child(friendGate).removeEventListener(friend4Listener);
                    getFriendChatDb(friendDb).child(friendGate).addChildEventListener(friend4Listener);
                    break;
                }
            case 5:
                {
                    getFriendChatDb(friendDb).child(friendGate).removeEventListener(friend5Listener);
                    getFriendChatDb(friendDb).child(friendGate).addChildEventListener(friend5Listener);
                    break;
                }
            case 6:
                {
                    getFriendChatDb(friendDb).child(friendGate).removeEventListener(friend6Listener);
                    getFriendChatDb(friendDb).child(friendGate).addChildEventListener(friend6Listener);
                    break;
                }
            case 7:
                {
                    getFriendChatDb(friendDb).child(friendGate).removeEventListener(friend7Listener);
                    getFriendChatDb(friendDb).child(friendGate).addChildEventListener(friend7Listener);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Does the same as saveFriend, but takes the friend's values as arguments instead of reading
     * the input fields and gate/db fields. It is used for a friend who accepted a request.
     */
    public final void acceptFriendRequest(int slot, String name, String gate, String db, String adid) {
        prefsEditor.putString("friend" + slot, name);
        prefsEditor.putString("friend" + slot + "gate", gate);
        prefsEditor.putString("friend" + slot + "db", db);
        prefsEditor.apply();
        database.child(adId).child("friends").child("friend" + slot).setValue(new FriendEntry(name, gate, db));
        if (!adid.equals("")) {
            database.child(adId).child("friends").child("friend" + slot).child("otheradid").setValue(adid);
        }
        // adid is also the child key for request_accepted here, whether or not it was empty in the
        // check above.
        database.child(adId).child("request_accepted").child(adid).setValue(null);
        showAlert("\uce5c\uad6c\ucd94\uac00\uc644\ub8cc!", "");
        // Uses the same removeEventListener-then-addChildEventListener pairing per slot as
        // registerFriend, keyed by the accepted friend's db and gate.
        switch (slot) {
            case 1:
                {
                    getFriendChatDb(db).child(gate).removeEventListener(friend1Listener);
                    getFriendChatDb(db).child(gate).addChildEventListener(friend1Listener);
                    break;
                }
            case 2:
                {
                    getFriendChatDb(db).child(gate).removeEventListener(friend2Listener);
                    getFriendChatDb(db).child(gate).addChildEventListener(friend2Listener);
                    break;
                }
            case 3:
                {
                    getFriendChatDb(db).child(gate).removeEventListener(friend3Listener);
                    getFriendChatDb(db).child(gate).addChildEventListener(friend3Listener);
                    break;
                }
            case 4:
                {
                    getFriendChatDb(db).child(gate).removeEventListener(friend4Listener);
                    getFriendChatDb(db).child(gate).addChildEventListener(friend4Listener);
                    break;
                }
            case 5:
                {
                    getFriendChatDb(db).child(gate).removeEventListener(friend5Listener);
                    getFriendChatDb(db).child(gate).addChildEventListener(friend5Listener);
                    break;
                }
            case 6:
                {
                    getFriendChatDb(db).child(gate).removeEventListener(friend6Listener);
                    getFriendChatDb(db).child(gate).addChildEventListener(friend6Listener);
                    break;
                }
            case 7:
                {
                    getFriendChatDb(db).child(gate).removeEventListener(friend7Listener);
                    getFriendChatDb(db).child(gate).addChildEventListener(friend7Listener);
                    break;
                }
            default:
                break;
        }
    }

    /**
     * The last ChatMessage argument is the encrypted myId, followed by two newlines and then the
     * nickname.
     */
    public final void sendPickMessage() {
        getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push()
                .setValue(new ChatMessage(ServerValue.TIMESTAMP, "" + gender, "",
                "" + deviceId, "", "pick", cipher.encrypt(adId) + "\n\n" + myNickname));
    }

    public final void showSetProfileDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.set_profile_dialog, null);
        builder.setView(view);
        TextView currentInfoText = view.findViewById(R.id.setprofiledialog_current);
        EditText nickEdit = view.findViewById(R.id.setprofiledialog_nick);
        EditText ageEdit = view.findViewById(R.id.setprofiledialog_age);
        TextView deleteButton = view.findViewById(R.id.setprofiledialog_del);
        TextView confirmButton = view.findViewById(R.id.setprofiledialog_confirm);
        TextView cancelButton = view.findViewById(R.id.setprofiledialog_cancel);
        AlertDialog dialog = builder.create();
        nickEdit.setText("" + myNickname);
        // An age of 0 means none is set, so the field stays blank instead of showing "0".
        if (myAge != 0) {
            ageEdit.setText("" + myAge);
        }
        currentInfoText.setText("\ud604\uc7ac \ub300\ud654\uba85:" + myNickname + "(" + myAge
                + "\uc0b4)\n\ub300\ud654\uba85\ub3c4 \uc2e0\uace0\ub300\uc0c1\uc774\ubbc0\ub85c \ubd80\uc801\uc808\ud55c \uacbd\uc6b0 \uc815\uc9c0\ub429\ub2c8\ub2e4.");
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle("\ud504\ub85c\ud544 \uc0ad\uc81c");
                confirmBuilder.setMessage("\uc124\uc815\ub41c \ud504\ub85c\ud544\uc744 \uc0ad\uc81c\ud569\ub2c8\ub2e4. \uc0c8\ub85c\uc6b4 \uce5c\uad6c\uc758 \uc0ac\uc9c4, \uc790\uae30\uc18c\uac1c\uc640 \ub098\uc774,\ub300\ud654\uba85\uc774 \uc0ad\uc81c\ub429\ub2c8\ub2e4.");
                confirmBuilder.setPositiveButton("\uc0ad\uc81c", new DeleteProfileClickListener(MainActivity.this));
                confirmBuilder.setNegativeButton("\ucde8\uc18c", null);
                confirmBuilder.show();
                dialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                try {
                    // parseInt throws on an empty field, on non-digits, or on a value beyond the
                    // int range. In those cases only the toast is shown and the profile is not
                    // saved.
                    MainActivity.updateNicknameAndAge(MainActivity.this, nickEdit.getText().toString(),
                            Integer.parseInt(ageEdit.getText().toString()));
                } catch (NumberFormatException e) {
                    Toast.makeText(MainActivity.this,
                            "\ub098\uc774\ub294 \uc22b\uc790\ub9cc \uc785\ub825\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes whether or not the save went through.
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns the activity to its unpaired state. chatHistory is kept when keepHistory is set.
     */
    public void resetChatState() {
        handler.removeCallbacks(null);
        handler.removeCallbacks(connectedVibrateTask);
        handler.removeCallbacks(connectionStartTask);
        setPartnerState(this, "off");
        setPhotoFile(null);
        genderByPickTime.clear();
        otherNick = "";
        otherId = "";
        otherAdid = "";
        otherFbKey = "";
        downloadedImagePaths.clear();
        peopleList.clear();
        picturesByPosition.clear();
        pairDeviceIds.clear();
        // nickList is reseeded with two "null" entries instead of being left empty.
        pairDeviceIds.add("null");
        pairDeviceIds.add("null");
        sentMessageKeys.clear();
        sentMessagePositions.clear();
        nickByPickTime.clear();
        timestamps.clear();
        retryState = 0;
        profilePosting = false;
        waitingTime = true;
        stopLoop = true;
        connectState = 0;
        lastMessageTime = 0L;
        warnState = 0;
        messageCount = 0;
        restore = true;
        randomMode = true;
        hideProfile = false;
        chatStarted = false;
        partnerExists = false;
        // The room's pairing state starts over for the next match.
        busy = false;
        canSend = true;
        active = true;
        connectNoticePending = true;
        isReady = true;
        lastTime = 0L;
        stepCounter = 0;
        mode = 0;
        isCancelledQueue = false;
        listenIndex = 0;
        isMatched = false;
        matchFound = false;
        if (!keepHistory) {
            chatHistory.clear();
        }
        typingImage.setVisibility(View.GONE);
        // Any exception from stopping the animation is swallowed, so the service below is still
        // stopped.
        try {
            typingAnimation.stop();
        } catch (Exception ignored) {}
        stopService(new Intent(this, RenewalTimeservice.class));
    }

    /**
     * Slots with no stored friend show the literal text "null", the default used here.
     */
    public void refreshFriendLabels() {
        friend1Label.setText(prefs.getString("friend1", "null"));
        friend2Label.setText(prefs.getString("friend2", "null"));
        friend3Label.setText(prefs.getString("friend3", "null"));
        friend4Label.setText(prefs.getString("friend4", "null"));
        friend5Label.setText(prefs.getString("friend5", "null"));
        friend6Label.setText(prefs.getString("friend6", "null"));
        friend7Label.setText(prefs.getString("friend7", "null"));
    }

    /**
     * Calls removeEventListener with chatListener for both the previous and the current key, then
     * calls addChildEventListener for the current key only. Exceptions from the two remove calls
     * are swallowed. The final add call is not guarded.
     */
    public void resubscribeRoom() {
        try {
            getRoomDb(roomIndex).child(roomName).child(oldRoomKey).removeEventListener(chatListener);
        } catch (Exception ignored) {}
        try {
            getRoomDb(roomIndex).child(roomName).child(chatRoomKey).removeEventListener(chatListener);
        } catch (Exception ignored) {}
        getRoomDb(roomIndex).child(roomName).child(chatRoomKey).addChildEventListener(chatListener);
    }

    public void new_friend_set_profile(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\uc790\uae30\uc18c\uac1c");
        builder.setMessage("\uc790\uc2e0\uc744 \uc18c\uac1c\ud574\uc8fc\uc138\uc694!(50\uc790 \uc774\ud558) \n\u2757\ufe0f\ub2e4\ub978 \uba54\uc2e0\uc800\ub098 \uc5f0\ub77d\ucc98\ub97c \uc801\uc73c\uba74 \uc81c\uc81c\ub429\ub2c8\ub2e4.\n\uc0ac\uc9c4\uc740 \uae38\uac8c\ub204\ub974\uba74 \uc0ad\uc81c \uac00\ub2a5\ud574\uc694! \ub098\uc774\ub294 \ub300\ud654\uba85 \uc124\uc815\uc5d0\uc11c \ubcc0\uacbd\uac00\ub2a5\ud569\ub2c8\ub2e4!");
        EditText introEdit = new EditText(this);
        introEdit.setHint("\uc5ec\uae30\uc5d0 \uc785\ub825\ud574\uc694!");
        introEdit.setText(myIntro);
        builder.setView(introEdit);
        DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                String intro = introEdit.getText().toString();
                // length() counts UTF-16 chars, so 50 chars pass and 51 are rejected.
                if (intro.length() > 50) {
                    Toast.makeText(MainActivity.this,
                            "50\uc790\ubbf8\ub9cc\uc73c\ub85c \uc785\ub825\ud574\uc8fc\uc138\uc694.", Toast.LENGTH_SHORT).show();
                } else {
                    MainActivity.this.myIntro = intro;
                    MainActivity.this.introLabel.setText("\uc790\uae30\uc18c\uac1c:" + MainActivity.this.myIntro);
                    // With no myId yet, myIntro is only kept locally and shown on screen.
                    if (!MainActivity.this.adId.equals("")) {
                        database.child(adId).child("myintro").setValue(MainActivity.this.myIntro);
                    }
                    di.dismiss();
                }
            }
        };
        builder.setPositiveButton("\ud655\uc778", confirmListener);
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                di.dismiss();
            }
        };
        builder.setNegativeButton("\ucde8\uc18c", cancelListener);
        builder.show();
    }

    public void newfriend_add_pic(View view) {
        // Request code 43 comes back with the picker result. Code 21 comes back with the
        // permission answer.
        if (hasStoragePermission) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, 43);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,
                        "\ub2e4\uc2dc \uc2dc\ub3c4\ud574 \uc8fc\uc138\uc694. \uc774 \uba54\uc138\uc9c0\uac00 \ubc18\ubcf5\ub420 \uacbd\uc6b0 \uc571\uc744 \uc7ac\uc2e4\ud589\ud558\uba74 \ub420 \uc218\ub3c4 \uc788\uc2b5\ub2c8\ub2e4.",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CODE_PERMISSION_MESSAGE);
        }
    }

    /**
     * Reloads the new-friend list. A call is allowed at most once every 120000 ms, which is 2
     * minutes. lastRefreshTime is updated only when the reload actually runs.
     */
    public void newfriend_refresh(View view) {
        if (System.currentTimeMillis() - lastRefreshTime < 120000L) {
            Toast.makeText(this, "2\ubd84\ub9c8\ub2e4 1\ubc88 \uac00\ub2a5\ud569\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        // The old listener goes to removeEventListener before the list, counters and adapter are
        // cleared. The same listener then goes to addChildEventListener on the new query at the end.
        getProfilesRef().removeEventListener(userListener);
        newFriendBoardProfiles.clear();
        indexByAdid.clear();
        loadedProfileCount = 0;
        newFriendBoardAdapter.notifyDataSetChanged();
        // Listen again to the newest profiles only, limited to the last newFriendLimit entries
        com.google.firebase.database.Query query = getProfilesRef();
        int limit = profileLimit;
        // newFriendLimit must be at least 1. With the default of 60, the query is limited to 60
        // entries.
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        // This throws if query.params.hasLimit() is true, with a message saying a limit was already set. The
        // new query is built from a copy of the parameters, so the original query's parameters are
        // never changed.
        if (query.params.hasLimit()) {
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        com.google.firebase.database.core.Repo repo = query.repo;
        com.google.firebase.database.core.Path path = query.path;
        com.google.firebase.database.core.view.QueryParams params = query.params;
        com.google.firebase.database.core.view.QueryParams limitedParams = new com.google.firebase.database.core.view.QueryParams();
        // All fields are copied first. Then limit and viewFrom are overwritten with the limit and RIGHT,
        // which is the last-N side of the limit.
        limitedParams.limit = params.limit;
        limitedParams.indexStartValue = params.indexStartValue;
        limitedParams.indexStartName = params.indexStartName;
        limitedParams.indexEndValue = params.indexEndValue;
        limitedParams.indexEndName = params.indexEndName;
        limitedParams.viewFrom = params.viewFrom;
        limitedParams.index = params.index;
        limitedParams.limit = limit;
        limitedParams.viewFrom = QueryParams.ViewFrom.RIGHT;
        // The orderBy flag is carried over unchanged, so the limited query keeps the original
        // ordering state.
        boolean orderByCalled = query.orderByCalled;
        new com.google.firebase.database.Query(repo, path, limitedParams, orderByCalled).addChildEventListener(userListener);
        refreshButton.setVisibility(View.GONE);
        Toast.makeText(this,
                "\uc0c8\ub85c\uc6b4 \ud504\ub85c\ud544\uc774 \ub4f1\ub85d\ub418\uba74 \ub9ac\uc2a4\ud2b8\uc5d0 \uc790\ub3d9\uc73c\ub85c \ucd94\uac00 \ub429\ub2c8\ub2e4.",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers three choices for the user's posted profile: send it, close the dialog, or cancel the
     * posting. setCancelable(false) forces one of the three buttons.
     */
    public void newfriend_sendToserver(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("\ubcf4\ub0b4\uae30:\ub2e4\ub978 \uc0ac\ub78c\ub4e4\uc774 \uce5c\uad6c\uc694\uccad\ud560 \uc218 \uc788\uac8c \uc804\uc1a1\ub429\ub2c8\ub2e4.\n\ubcf4\ub0b4\uae30 \ucde8\uc18c:\uc804\uc1a1\ud55c \ud504\ub85c\ud544\uc744 \uc0ad\uc81c\ud569\ub2c8\ub2e4.\n\uc0ac\uc9c4\uc740 \uad00\ub9ac\uc790\uc758 \uc2b9\uc778\uc774 \uc788\uc5b4\uc57c \uac8c\uc2dc\ub429\ub2c8\ub2e4.");
        builder.setCancelable(false);
        DialogInterface.OnClickListener sendListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                MainActivity activity = MainActivity.this;
                // Two guards prevent duplicate posts. profilePosting blocks while a send is marked
                // in progress. lastSendTime spaces sends at least 30000 ms (30 s) apart. The time
                // is recorded only when a send starts, so a rejected tap does not extend the wait.
                if (!activity.profilePosting) {
                    if (System.currentTimeMillis() - activity.lastSendTime < 30000L) {
                        Toast.makeText(activity, "\ub108\ubb34 \ube60\ub978 \uc694\uccad.", Toast.LENGTH_SHORT).show();
                    } else {
                        activity.profilePosting = true;
                        activity.lastSendTime = System.currentTimeMillis();
                        Toast.makeText(activity, "\ucc98\ub9ac\uc911...", Toast.LENGTH_SHORT).show();
                        activity.postStartTime = System.currentTimeMillis();
                        // For example, myId "abc" gives "profiles/abc/myprofile.jpg".
                        String photoPath = "profiles/" + activity.adId + "/myprofile.jpg";
                        activity.sendIntroToServer(activity.adId, activity.gender, activity.myIntro, photoPath);
                    }
                } else {
                    Toast.makeText(activity, "\uc774\ubbf8 \ubcf4\ub0b4\ub294 \uc911..", Toast.LENGTH_SHORT).show();
                }
            }
        };
        builder.setPositiveButton("\ubcf4\ub0b4\uae30", sendListener);
        DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {}
        };
        builder.setNegativeButton("\ub2eb\uae30", closeListener);
        DialogInterface.OnClickListener cancelPostListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // Without a myId there is nothing to cancel, so the button does nothing. With one,
                // profileGrant is reset to "not yet" after the posted profile is cancelled.
                if (!MainActivity.this.adId.equals("")) {
                    MainActivity.deleteProfile(MainActivity.this);
                    MainActivity.this.showAlert("\uc644\ub8cc",
                            "\uac8c\uc2dc\uac00 \ucde8\uc18c\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                    MainActivity.this.refreshProfileViews();
                    database.child(adId).child("profileGrant").setValue("not yet");
                }
            }
        };
        builder.setNeutralButton("\ubcf4\ub0b4\uae30 \ucde8\uc18c", cancelPostListener);
        builder.show();
    }
    public boolean screenReady;
    public String photoPath;
    public UploadTask photoUploadTask;
    public Switch ghostSwitch;
    public TextView clubTitle;
    public LinearLayout slotLayout;
    public TextView profileText;
    public boolean gPermission = false;
    public boolean canGetPermission = false;
    public int pendingCount = 0;
    public long savedTime = 0L;
    public Boolean showNotice = Boolean.TRUE;


    /**
     * Registers the profile and purchase-grant listeners again only while coin info has not
     * arrived or autoMatch is on. Otherwise it does nothing.
     */
    public final void retryPurchaseCheck() {
        try {
            if (billingReady == false || autoMatch == true) {
                attachProfileListeners();
                registerProfileListeners();

                // Both calls take the same listener and the same "purchasegrant" path under adId.
                database.child(adId).child("purchasegrant").removeEventListener(purchaseListener);
                database.child(adId).child("purchasegrant").addValueEventListener(purchaseListener);
            }
        } catch (Exception er) {
            // Any exception raised while registering ends up here and shows a dialog in place of
            // the error.
            AlertDialog.Builder a_alert = new AlertDialog.Builder(this);
            AlertDialog.Builder params = a_alert;
            params.setTitle("");

            params.setMessage("서버에서 코인 정보를 받아오는데 실패했습니다.");

            params.setCancelable(false);
            params.setPositiveButton("재시도", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // A null adId is fetched again before retrying. The retry runs right away, not
                    // after the fetch, and a failure that keeps happening shows this dialog again.
                    if (adId == null) {
                        new AdIdFetchTask(MainActivity.this).execute();
                    }
                    retryPurchaseCheck();
                }
            });
            a_alert.show();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {


        // A null intent or null data URI makes a later call throw, and
        // the generic catch turns that into the retry toast.
        if (requestCode == REQUEST_STORAGE && resultCode == Activity.RESULT_OK) {
            try {
                Toast.makeText(this, "상대방이 캡쳐할 수 있으니 사진은 신중히 보내주세요.", Toast.LENGTH_SHORT).show();
                Uri selectedImageUri;
                if (intent != null) {
                    selectedImageUri = intent.getData();

                    selectedImageUri.toString();
                } else {
                    selectedImageUri = null;
                }
                // getFileSize returns a string. A non-numeric value throws NumberFormatException,
                // which is handled by the generic catch.
                long imgSize = Long.parseLong(getFileSize(selectedImageUri));

                int exOrientation = readExifOrientation(selectedImageUri);

                saveAndShowImage(selectedImageUri, imgSize, exOrientation);
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "메모리가 부족합니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        if (requestCode == 98 && resultCode == Activity.RESULT_OK && intent != null) {


            // Results that arrive while busy is false are dropped without feedback.
            if (busy == true) {
                try {
                    Toast.makeText(this, "보내는중...", Toast.LENGTH_SHORT).show();
                    String sendclicked = intent.getStringExtra("sendclicked");
                    String picUrl = intent.getStringExtra("picurl");
                    // 4 is the default when no "hrotate" extra is sent. In that case no rotation
                    // is done and picUrl stays as received.
                    int hRotation = intent.getIntExtra("hrotate", 4);
                    final String filename = intent.getStringExtra("filename");
                    Uri.parse(picUrl);
                    addBoxLayout.setVisibility(View.GONE);

                    if (hRotation != 4) {
                        // The rotated bitmap replaces avatarBitmap, so the upload below sends the
                        // rotated image.
                        avatarBitmap = rotateBitmap(avatarBitmap, hRotation);
                        File directory = getFilesDir();

                        File file = new File(directory, filename);
                        try {
                            file.createNewFile();

                            FileOutputStream fos = new FileOutputStream(file);
                            avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                            fos.close();

                        } catch (FileNotFoundException fnfe) {
                            fnfe.printStackTrace();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                        // The chat entry refers to the local rotated copy. This path is used even
                        // if writing the file failed.
                        picUrl = file.getAbsolutePath();
                    }


                    // A missing "sendclicked" extra throws NullPointerException and shows the
                    // error toast. Only "1" uploads.
                    if (sendclicked.equals("1")) {
                        // This one timestamp is shared by the storage path, the ChatForm and the
                        // PictureInfo. There is no separator between deviceId and the time. For
                        // example, chatRoomKey "p1", deviceId "d9" and time 1700000000000 give
                        // "ChatRoom1873/p1/d91700000000000.jpg".
                        lastMessageTime = System.currentTimeMillis();
                        final StorageReference reference = storageRoot.child(roomName + "/" + chatRoomKey + "/" + deviceId + lastMessageTime + ".jpg");
                        final String path = roomName + "/" + chatRoomKey + "/" + deviceId + lastMessageTime + ".jpg";
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] bytes = byteArrayOutputStream.toByteArray();

                        final String finalImgPath = picUrl;
                        photoUploadTask = reference.putBytes(bytes);
                        UploadTask uploadTask;

                        uploadTask = photoUploadTask;


                        uploadTask

                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception exception) {
                                        // Both the failure and the success paths delete the file
                                        // at photoPath, not the file at picUrl.
                                        Toast.makeText(MainActivity.this, "전송 실패", Toast.LENGTH_SHORT).show();
                                        try {
                                            File file = new File(photoPath);
                                            if (file.exists()) {

                                                file.delete();
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                        uploadTask

                                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                                    @Override
                                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                        // The time shown is taken when the upload completes,
                                        // formatted as HH:mm in the default locale.
                                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                        String ndate = sdf.format(new Date(System.currentTimeMillis()));
                                        // lastMessageTime is read from the field at completion
                                        // time, not copied when the upload starts.
                                        getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(new ChatForm("" + chatRoomKey + partnerId + deviceId, "" + finalImgPath, "" + ndate, "" + deviceId, "" + lastMessageTime, "official"));
                                        checkerRef.child("picture_uploaded_list").push()
                                                .setValue(new PictureInfo("" + path, "", "" + lastMessageTime, null));

                                        Toast.makeText(MainActivity.this, "전송 완료!", Toast.LENGTH_SHORT).show();
                                        try {
                                            File file = new File(photoPath);
                                            if (file.exists()) {

                                                file.delete();
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "전송 중 오류 발생!", Toast.LENGTH_SHORT).show();


                }
            }
        }

        // The camera result is read through photoUri. photoPath has to be set too, because
        // Uri.parse throws on null.
        if (requestCode == REQCODE_CAMERA_CAPTURE && resultCode == Activity.RESULT_OK) {
            try {
                Toast.makeText(this, "상대방이 캡쳐할 수 있으니 사진은 신중히 보내주세요.", Toast.LENGTH_SHORT).show();
                Uri.parse(photoPath);
                long imgSize = Long.parseLong(getFileSize(photoUri));
                int exOrientation = readExifOrientation(photoUri);
                saveAndShowImage(photoUri, imgSize, exOrientation);
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "메모리가 부족합니다.", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Toast.makeText(this, "다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                e.toString();
            }
        }


        // 97 blocks the current partner and uploads every image in viewedImagePaths.
        if (requestCode == 97 && resultCode == Activity.RESULT_OK) {
            if (!partnerId.equals("")) {
                blockedUsers.add(partnerId);
                // Passing the list through a HashSet removes duplicates but does not keep the
                // insertion order.
                HashSet<String> listToSet = new HashSet<>(blockedUsers);
                blockedUsers = new ArrayList<>(listToSet);
            }

            for (String targetImg : viewedImagePaths) {
                try {
                    long now = System.currentTimeMillis();
                    // Each image goes to police/<yyyy-MM-dd>/<adId>/<chatPartnerAdid>-<index>.jpg.
                    // indexOf returns the first match, so duplicate entries get the same name.
                    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String targetDay = dayFormat.format(new Date(now));
                    Uri imageUri = Uri.fromFile(new File(targetImg));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves the width and the height, so 4000x3000 decodes as
                    // 2000x1500.
                    options.inSampleSize = 2;
                    avatarBitmap = null;

                    try {
                        InputStream in = this.getContentResolver().openInputStream(imageUri);
                        avatarBitmap = BitmapFactory.decodeStream(in, null, options);
                        in.close();
                    } catch (IOException e) {

                    }
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // If the decode failed, avatarBitmap is null and this throws. The catch below
                    // skips only that image and the loop goes on.
                    avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    UploadTask uploadTask = storageRoot.child("police/" + targetDay + "/" + adId + "/" + chatPartnerAdid + "-" + (viewedImagePaths.indexOf(targetImg)) + ".jpg").putBytes(bytes);
                    photoUploadTask = uploadTask;


                    // The upload outcomes are not acted on.
                    uploadTask

                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception exception) {

                                }
                            });
                    uploadTask

                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                }
                            });
                } catch (NullPointerException e) {
                }
            }
        }


        // 96 hides the slot for the current page, then calls both methods on that friend's stored
        // path with its listener. Pages 1 to 7 are mapped. Any other openFriendSlot still hides the
        // slot and resets the titles.
        if (requestCode == 96 && resultCode == Activity.RESULT_OK) {
            hideSlotImage(openFriendSlot);
            if (openFriendSlot == 1) {
                // A missing preference key yields the literal string "null".
                getFriendChatDb(prefs.getString("friend1db", "null")).child(prefs.getString("friend1gate", "null")).removeEventListener(friend1Listener);
                getFriendChatDb(prefs.getString("friend1db", "null")).child(prefs.getString("friend1gate", "null")).addChildEventListener(friend1Listener);

            }
            if (openFriendSlot == 2) {
                getFriendChatDb(prefs.getString("friend2db", "null")).child(prefs.getString("friend2gate", "null")).removeEventListener(friend2Listener);
                getFriendChatDb(prefs.getString("friend2db", "null")).child(prefs.getString("friend2gate", "null")).addChildEventListener(friend2Listener);
            }
            if (openFriendSlot == 3) {
                getFriendChatDb(prefs.getString("friend3db", "null")).child(prefs.getString("friend3gate", "null")).removeEventListener(friend3Listener);
                getFriendChatDb(prefs.getString("friend3db", "null")).child(prefs.getString("friend3gate", "null")).addChildEventListener(friend3Listener);
            }
            if (openFriendSlot == 4) {
                getFriendChatDb(prefs.getString("friend4db", "null")).child(prefs.getString("friend4gate", "null")).removeEventListener(friend4Listener);
                getFriendChatDb(prefs.getString("friend4db", "null")).child(prefs.getString("friend4gate", "null")).addChildEventListener(friend4Listener);
            }
            if (openFriendSlot == 5) {
                getFriendChatDb(prefs.getString("friend5db", "null")).child(prefs.getString("friend5gate", "null")).removeEventListener(friend5Listener);
                getFriendChatDb(prefs.getString("friend5db", "null")).child(prefs.getString("friend5gate", "null")).addChildEventListener(friend5Listener);
            }
            if (openFriendSlot == 6) {
                getFriendChatDb(prefs.getString("friend6db", "null")).child(prefs.getString("friend6gate", "null")).removeEventListener(friend6Listener);
                getFriendChatDb(prefs.getString("friend6db", "null")).child(prefs.getString("friend6gate", "null")).addChildEventListener(friend6Listener);
            }
            if (openFriendSlot == 7) {
                getFriendChatDb(prefs.getString("friend7db", "null")).child(prefs.getString("friend7gate", "null")).removeEventListener(friend7Listener);
                getFriendChatDb(prefs.getString("friend7db", "null")).child(prefs.getString("friend7gate", "null")).addChildEventListener(friend7Listener);
            }

            resetTitles();

        }


        // The response is built before resultCode is checked. The phone value is passed as null
        // when no user is present.
        if (requestCode == 123) {
            d.c.a.a.d_2 response =

                    d.c.a.a.d_2.b(intent);

            if (resultCode == Activity.RESULT_OK) {

                try {

                    d.c.a.a.g.a.f_2 user = response.g;
                    // Any NullPointerException from the lookup or from the views below shows the
                    // reconnect toast.
                    insertPhoneNumber(user != null ? user.i : null, adId);

                    Button btn1 = (Button) findViewById(com.blogspot.peltetix.chatchat.R.id.auth_number_bt1);
                    Button btn2 = (Button) findViewById(com.blogspot.peltetix.chatchat.R.id.auth_number_bt2);
                    btn1.setVisibility(View.INVISIBLE);
                    btn2.setVisibility(View.INVISIBLE);
                    TextView txtu = (TextView) findViewById(com.blogspot.peltetix.chatchat.R.id.auth_number_text);
                    txtu.setGravity(View.INVISIBLE);
                    txtu.setText("완료되면 창이 자동으로 없어집니다.\n잠시만 기다려주세요");
                } catch (NullPointerException e) {
                    Toast.makeText(this, "재접속 후 다시시도해주세요!", Toast.LENGTH_SHORT).show();
                }


            } else {
                Toast.makeText(this, "재접속 후 다시시도해주세요!", Toast.LENGTH_SHORT).show();

            }

        }


        if (requestCode == 43 && resultCode == Activity.RESULT_OK) {
            try {
                Uri selectedImageUri;
                if (intent != null) {
                    selectedImageUri = intent.getData();

                    selectedImageUri.toString();
                } else {
                    selectedImageUri = null;
                }
                long imgSize = Long.parseLong(getFileSize(selectedImageUri));

                int exOrientation = readExifOrientation(selectedImageUri);
                saveProfileImage(selectedImageUri, imgSize, exOrientation);
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "메모리가 부족합니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        // 44 is the profile-photo path. A rotated copy is written when requested, and its path
        // becomes profilePhotoPath, the value saved under "myphoto" and shown.
        if (requestCode == 44 && resultCode == Activity.RESULT_OK && intent != null) {


            try {
                intent.getStringExtra("sendclicked");
                String picUrl = intent.getStringExtra("picurl");
                int hRotation = intent.getIntExtra("hrotate", 4);
                final String filename = intent.getStringExtra("filename");
                Uri.parse(picUrl);
                addBoxLayout.setVisibility(View.GONE);

                if (hRotation != 4) {
                    avatarBitmap = rotateBitmap(avatarBitmap, hRotation);


                    File directory = getFilesDir();

                    File file = new File(directory, filename);
                    try {
                        file.createNewFile();

                        FileOutputStream fos = new FileOutputStream(file);
                        avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                        fos.close();

                    } catch (FileNotFoundException fnfe) {
                        fnfe.printStackTrace();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                    profilePhotoPath = file.getAbsolutePath();
                }


                // An exception from either line shows the error toast, and in that case the image
                // view is not updated.
                database.child(adId).child("myphoto").setValue(profilePhotoPath);
                newFriendImage.setImageURI(Uri.parse(profilePhotoPath));
            } catch (Exception e) {

                Toast.makeText(this, "전송 중 오류 발생!", Toast.LENGTH_SHORT).show();


            }
        }

        // The superclass receives every result after the local handling, whatever the request
        // code.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        {
            // Back first closes the add box, then returns from the friend list to the drawer, and
            // only then asks whether to exit.
            if (addBoxLayout.getVisibility() == View.VISIBLE) {

                addBoxLayout.setVisibility(View.GONE);
            } else if ((drawerLayout.getVisibility() == View.GONE) && (friendsListLayout.getVisibility() == View.VISIBLE)) {

                drawerLayout.setVisibility(View.VISIBLE);
                friendsListLayout.setVisibility(View.GONE);
                // Coming back to the drawer attaches the friend listeners again.
                attachFriendListeners();
            } else {


                AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
                exitBuilder.setTitle("");
                exitBuilder.setMessage("앱이 종료됩니다.\n종료하시겠습니까?");
                exitBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Each partner step has its own try block, so a failure in one does
                            // not stop the rest of the exit sequence.
                            if (!chatRoomKey.equals("")) {
                                // The exit announcement is pushed under the partner node before
                                // that node is set to null.
                                getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(new ChatForm("", "", "" + deviceId, "announcement", "" + deviceId, "상대방이 종료하였습니다."));
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (!chatRoomKey.equals("")) {
                                getRoomDb(roomIndex).child(roomName).child(chatRoomKey).setValue(null);
                            }
                        } catch (Exception e) {
                        }
                        // These two writes have no try block, so an exception here stops the exit
                        // before finishAffinity.
                        checkerRef.child(roomName).child("checker").child(deviceId).setValue(null);
                        checkerRef.child(roomName).child("checker_b").child(deviceId).setValue(null);

                        try {
                            if (!chatRoomKey.equals("")) {
                                getRoomDb(roomIndex).child(roomName).child(chatRoomKey).removeEventListener(chatListener);
                            }
                        } catch (Exception e) {
                        }
                        // The receiver is unregistered before finishing, because System.exit ends
                        // the process with no further callbacks.
                        unregisterServiceReceiver();
                        finishAffinity();

                        System.runFinalization();
                        // Ends the whole process, not just the activity stack.
                        System.exit(0);
                    }
                });
                // A null listener makes "no" only close the dialog.
                exitBuilder.setNegativeButton(android.R.string.no, null);
                exitBuilder.show();


            }
        }
    }
    public LinearLayout isTextingLayout;
    public Runnable networkLostTask;
    public CheckBox autoScrollCheckBox;
    public AlertDialog dialog;
    public String imageUrl;
    public long currentTimestamp;
    public ImageView progressImageView;
    public String uuid;
    public String cachedAdid;
    public String myUid;
    public String fromAddress;
    public AnimationDrawable typingAnimation;
    public String slotKey;
    public TextView requestNavi2;
    public ConstraintLayout contentLayout2;
    public String roomId = "";
    public String timestamp = "";
    public String errorMessage = "";
    public byte requestState = 0;
    public long lastShot = 0L;
    public byte matchState = 0;
    public boolean isSearching = false;
    public boolean isPaused = false;
    public boolean vibrationEnabled = true;
    public boolean imaginaryRoom = false;
    public Boolean isFirstRun = Boolean.TRUE;
    public BroadcastReceiver receiver = null;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Portrait only; the lint warning about locking the orientation is suppressed on this
        // method.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // BroadcastReceiver for network state changes
        if (connectivityReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registered at most once per activity instance; the null check stops a second
            // registration.
            registerReceiver(connectivityReceiver = new NetworkChangeReceiver(this), intentFilter);
        }

        try {
            // The version name is read with its dots removed, so "1.2.3" becomes 123. "1.10" and
            // "11.0" both become 110. Only a missing package is caught; any character other than
            // digits and dots makes parseInt throw.
            currentVersion = Integer.parseInt(getPackageManager().getPackageInfo(getPackageName(), 0).versionName.replace(".", ""));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Initialize Google Play Billing Library
        PurchaseHandler purchaseHandler = new PurchaseHandler(this, new ErrorDialogHandler(this));
        billingClient = purchaseHandler;
        PurchasesUpdatedListener updatesListener = purchaseHandler.purchasesListener = new PurchasesUpdatedListener(purchaseHandler);
        d.a.a.a.d_2 playClient = new d.a.a.a.d_2(null, true, this, updatesListener);
        purchaseHandler.billingClient = playClient;
        SkuQueryListener setupListener = new SkuQueryListener(purchaseHandler);

        // Start a connection to Google Play Store
        if (playClient.a()) {
            d.d.a.b.g.k.a.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupListener.a(d.a.a.a.q.k);
        } else if (playClient.a_4 == 1) {
            d.d.a.b.g.k.a.f("BillingClient", "Client is already in the process of connecting to billing service.");
            setupListener.a(d.a.a.a.q.d);
        } else if (playClient.a_4 == 3) {
            d.d.a.b.g.k.a.f("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            setupListener.a(d.a.a.a.q.l);
        } else {
            // State 1 marks the client as connecting, so a second start seen by the branch above
            // reports "already connecting" instead of binding twice. Every failure path below puts
            // the state back to 0 so a later start can try again. Each failure also hands result
            // q.c to the setup listener.
            playClient.a_4 = 1;
            d.a.a.a.t broadcastManager = playClient.d_5;
            d.a.a.a.s receiverState = broadcastManager.b;
            Context context = broadcastManager.a;
            IntentFilter updatesFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The purchase update receiver is registered only once per client; the flag stops a
            // repeated setup from registering it again.
            if (!receiverState.b) {
                context.registerReceiver(receiverState.c.b, updatesFilter);
                receiverState.b = true;
            }
            d.d.a.b.g.k.a.e("BillingClient", "Starting in-app billing setup.");
            playClient.g = new d.a.a.a.p(playClient, setupListener);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            List<ResolveInfo> services = playClient.e.getPackageManager().queryIntentServices(serviceIntent, 0);
            if (services != null && !services.isEmpty()) {
                // Only the first resolved service is used. It must belong to the Play Store
                // package and have a class name before binding is attempted.
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName componentName = new ComponentName(packageName, className);
                        Intent bindIntent = new Intent(serviceIntent);
                        bindIntent.setComponent(componentName);
                        bindIntent.putExtra("playBillingLibraryVersion", playClient.b);
                        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is started if it is
                        // not already running. A false return means the bind was refused, and
                        // setup is reported as unavailable.
                        if (playClient.e.bindService(bindIntent, playClient.g, 1)) {
                            d.d.a.b.g.k.a.e("BillingClient", "Service was bonded successfully.");
                        } else {
                            d.d.a.b.g.k.a.f("BillingClient", "Connection to Billing service is blocked.");
                            playClient.a_4 = 0;
                            d.d.a.b.g.k.a.e("BillingClient", "Billing service unavailable on device.");
                            setupListener.a(d.a.a.a.q.c);
                        }
                    } else {
                        d.d.a.b.g.k.a.f("BillingClient", "The device doesn't have valid Play Store.");
                        playClient.a_4 = 0;
                        d.d.a.b.g.k.a.e("BillingClient", "Billing service unavailable on device.");
                        setupListener.a(d.a.a.a.q.c);
                    }
                } else {
                    playClient.a_4 = 0;
                    d.d.a.b.g.k.a.e("BillingClient", "Billing service unavailable on device.");
                    setupListener.a(d.a.a.a.q.c);
                }
            } else {
                playClient.a_4 = 0;
                d.d.a.b.g.k.a.e("BillingClient", "Billing service unavailable on device.");
                setupListener.a(d.a.a.a.q.c);
            }
        }

        // Load SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // These flags come from values stored earlier, not from a live permission check.
        hasStoragePermission = prefs.getBoolean("isgetpermissionofES", false);
        hasStorageWritePermission = prefs.getBoolean("isgetpermissionofESWR", false);
        hasCameraPermission = prefs.getBoolean("isgetpermissionofCAMERA", false);
        prefsEditor = prefs.edit();

        // Set UUID based on existence in SharedPreferences
        if (prefs.getString("UUID", "").equals("")) {
            String newUuid = UUID.randomUUID().toString();
            prefsEditor.putString("UUID", newUuid);
            prefsEditor.apply();
            deviceId = newUuid;
        } else deviceId = prefs.getString("UUID", "");
        imaginaryRoomEnabled = prefs.getBoolean("imagenaryroom", false);

        // Initialize Firebase components
        analytics = FirebaseAnalytics.getInstance(this);
        storageRoot = FirebaseStorage.getInstance().getReference();
        checkerRef = FirebaseDatabase.getInstance().getReference();
        cacheHelper = FirebaseDatabase.getInstance(c.v.b_2.e("5")).getReference();
        chatRoomsRef = FirebaseDatabase.getInstance(c.v.b_2.e("2")).getReference();
        inventoryHelper = FirebaseDatabase.getInstance(c.v.b_2.e("3")).getReference();
        connectionRef = FirebaseDatabase.getInstance(c.v.b_2.e("4")).getReference();
        presenceRef = FirebaseDatabase.getInstance(c.v.b_2.e("1")).getReference();
        friendChatDb1 = FirebaseDatabase.getInstance(c.v.b_2.e("f1")).getReference();
        friendChatDb2 = FirebaseDatabase.getInstance(c.v.b_2.e("f2")).getReference();
        database = FirebaseDatabase.getInstance(c.v.b_2.e("u")).getReference();
        profileDb = FirebaseDatabase.getInstance("https://profiles-db.example/").getReference();

        // Cloud Functions instance for the us-central1 region
        TaskCompletionSource<Void> initTask = FirebaseFunctions.providerInstalled;
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        // Fails fast if Firebase was not initialized before this activity starts.
        d.c.a.a.e_2.m(firebaseApp, "You must call FirebaseApp.initializeApp first.");
        firebaseApp.checkNotDeleted();
        com.google.firebase.functions.FunctionsMultiResourceComponent functionsComponent = firebaseApp.componentRuntime.get(com.google.firebase.functions.FunctionsMultiResourceComponent.class);
        // The Functions component must be registered with the app, or this check throws.
        d.c.a.a.e_2.m(functionsComponent, "Functions component does not exist.");
        com.google.firebase.functions.FirebaseFunctions functions;
        // Lookup and creation happen under one lock on the component. Two callers cannot both miss
        // the cache and build two instances for "us-central1"; the first one created is stored and
        // reused.
        synchronized (functionsComponent) {
            functions = functionsComponent.instances.get("us-central1");
            com.google.firebase.FirebaseApp componentApp = functionsComponent.app;
            componentApp.checkNotDeleted();
            String projectId = componentApp.options.projectId;
            if (functions == null) {
                functions = new com.google.firebase.functions.FirebaseFunctions(functionsComponent.app, functionsComponent.applicationContext, projectId, "us-central1", functionsComponent.contextProvider);
                functionsComponent.instances.put("us-central1", functions);
            }
        }
        cloudFunctions = functions;

        // UI init
        addBoxLayout = findViewById(R.id.addboxLayout);
        waitFoxImage = findViewById(R.id.progressfox);
        progressBar = findViewById(R.id.progressbardownpic);

        // Initialize Vibrator
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Get EditText view for sending messages
        messageInput = findViewById(R.id.sending_edit_text);
        // Watch text changes in the message input
        messageInput.addTextChangedListener(this.typingWatcher);

        typingImage = findViewById(R.id.istexting_imagevw);
        loadingIcon = findViewById(R.id.loadingim);
        macBox = findViewById(R.id.macrosc);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        lookingForText = findViewById(R.id.lookrn);

        this.drawerLayout = this.findViewById(R.id.whole_layout);

        // Friends list layout
        friendsListLayout = findViewById(R.id.friends_list_layout);

        friendNameInput = findViewById(R.id.addnickname_editText);
        editFriendNameLayout = findViewById(R.id.edit_friend_name);

        isTextingLayout = findViewById(R.id.istextinglayout);

        friendListNavi1 = findViewById(R.id.navi_friendlist);
        friendListNavi2 = findViewById(R.id.navi_friendlist2);
        friendListNavi3 = findViewById(R.id.navi_friendlist3);
        howToStartText = findViewById(R.id.howtostart);

        newFriendBoardLayout = findViewById(R.id.find_newfriend_layout);
        ageView = findViewById(R.id.newfriend_age);
        genderText = findViewById(R.id.newfriend_gender);
        introLabel = findViewById(R.id.newfriend_intro);
        newFriendImage = findViewById(R.id.newfriend_image);
        approvalText = findViewById(R.id.pic_grant_textview);

        requestListLayout = findViewById(R.id.request_layout);
        requestNavi2 = findViewById(R.id.navi_request2);
        requestNavi3 = findViewById(R.id.navi_request3);
        requestNavi4 = findViewById(R.id.navi_request4);
        uploadStatusText = findViewById(R.id.isuploadTV);
        refreshButton = findViewById(R.id.newfriend_refreshbt);

        contentLayout2 = findViewById(R.id.number_auth_layout);
        friend1Label = findViewById(R.id.friend_1);
        friend2Label = findViewById(R.id.friend_2);
        friend3Label = findViewById(R.id.friend_3);
        friend4Label = findViewById(R.id.friend_4);
        friend5Label = findViewById(R.id.friend_5);
        friend6Label = findViewById(R.id.friend_6);
        friend7Label = findViewById(R.id.friend_7);
        digitLabel1 = findViewById(R.id.onbyonT);
        digitLabel2 = findViewById(R.id.onbytwT);
        digitLabel3 = findViewById(R.id.onbythT);
        digitLabel4 = findViewById(R.id.twbyonT);
        digitLabel5 = findViewById(R.id.twbytwT);
        digitLabel6 = findViewById(R.id.twbythT);
        digitLabel7 = findViewById(R.id.thbyonT);
        digitLabel8 = findViewById(R.id.thbytwT);
        digitLabel9 = findViewById(R.id.thbythT);

        friend1CheckBox = findViewById(R.id.friend_cb1);
        friend2CheckBox = findViewById(R.id.friend_cb2);
        friend3CheckBox = findViewById(R.id.friend_cb3);
        friend4CheckBox = findViewById(R.id.friend_cb4);
        friend5CheckBox = findViewById(R.id.friend_cb5);
        friend6CheckBox = findViewById(R.id.friend_cb6);
        friend7CheckBox = findViewById(R.id.friend_cb7);

        changeFriendNameEdit = findViewById(R.id.change_friendname);

        friendIcon1 = findViewById(R.id.friend_new1);
        friendIcon2 = findViewById(R.id.friend_new2);
        friendIcon3 = findViewById(R.id.friend_new3);
        friendIcon4 = findViewById(R.id.friend_new4);
        friendIcon5 = findViewById(R.id.friend_new5);
        friendIcon6 = findViewById(R.id.friend_new6);
        friendIcon7 = findViewById(R.id.friend_new7);

        genderLayout = findViewById(R.id.gender_layout);
        coinLayout = findViewById(R.id.purchase_progress);

        vibrationSwitch = findViewById(R.id.switch1);
        darkModeSwitch = findViewById(R.id.switch2);
        autoConnectSwitch = findViewById(R.id.switch3);
        settingsLayout = findViewById(R.id.settings_layout);
        settingsImage = findViewById(R.id.imageView);

        otherAdidList = new ArrayList<String>();
        otherRequestAdidList = new ArrayList<String>();
        peopleList = new ArrayList<String>();
        chatHistory = new ArrayList<String>();
        listenedRoomKeys = new ArrayList<String>();
        roomIndexByKey = new HashMap<String, Integer>();
        messageList = new ArrayList<String>();
        viewedImagePaths = new ArrayList<String>();
        filteredPartners = new ArrayList<>();
        blockedUsers = new ArrayList<String>();
        pairDeviceIds = new ArrayList<String>();
        timestamps = new ArrayList<Long>();
        macBoxCodes = new ArrayList<Integer>();
        bannedWords = new ArrayList<String>();
        bannedUserKeys = new ArrayList<String>();
        picturesByPosition = new HashMap<Integer, PictureInfo>();
        downloadedImagePaths = new HashMap<String, String>();
        deviceIdByPickTime = new HashMap<>();
        nickByPickTime = new HashMap<>();
        digitByCode = new HashMap<>();
        random = new Random();
        cipher = new AesCipher("AES_KEY_16_BYTES");
        genderByPickTime = new HashMap<>();
        sentMessageKeys = new ArrayList<String>();
        sentMessagePositions = new ArrayList<Integer>();
        alphabetList = new ArrayList<String>();
        newFriendBanList = new ArrayList<String>();
        alphabetList.add("A");
        alphabetList.add("B");
        alphabetList.add("C");
        alphabetList.add("D");
        alphabetList.add("E");
        alphabetList.add("F");
        alphabetList.add("G");
        alphabetList.add("H");
        alphabetList.add("I");
        alphabetList.add("J");
        alphabetList.add("K");
        alphabetList.add("L");
        alphabetList.add("M");
        alphabetList.add("N");
        alphabetList.add("O");
        alphabetList.add("P");
        alphabetList.add("Q");
        alphabetList.add("R");
        alphabetList.add("S");
        alphabetList.add("T");
        alphabetList.add("U");
        alphabetList.add("V");
        alphabetList.add("W");
        alphabetList.add("X");
        alphabetList.add("Y");
        alphabetList.add("Z");

        bannedUserKeys.size();

        // New friend RecyclerView
        newFriendBoardProfiles = new ArrayList<UserProfile>();
        indexByAdid = new HashMap<String, Integer>();
        newFriendBoardRecycler = findViewById(R.id.newfriend_recyclerview);
        // Orientation 1 is vertical; the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        // Adds 5 units of spacing around each friend card.
        newFriendBoardRecycler.addItemDecoration(new SpacingDecoration(5)); // Item spacing
        // Set the layout manager
        newFriendBoardRecycler.setLayoutManager(layoutManager);
        newFriendBoardAdapter = new NewFriendAdapter(this, newFriendBoardProfiles);
        newFriendBoardRecycler.setAdapter(newFriendBoardAdapter);
        // The click and image callbacks are set after setAdapter; the adapter reads them when
        // items are bound.
        newFriendBoardAdapter.photoClickHandler = new NewFriendPhotoClickHandler(this);
        newFriendBoardAdapter.optionsClickHandler = new NewFriendOptionsClickHandler(this);

        // Request RecyclerView
        requestProfiles = new ArrayList<UserProfile>();
        bannedWords2 = new ArrayList<String>();
        requestRecycler = findViewById(R.id.request_RCV);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        requestRecycler.addItemDecoration(new SpacingDecoration(5)); // Item spacing
        // Set the layout manager
        requestRecycler.setLayoutManager(layoutManager2);
        requestAdapter = new FriendRequestAdapter(this, requestProfiles);
        requestRecycler.setAdapter(requestAdapter);
        // Request list callbacks are set the same way, after the adapter is attached.
        requestAdapter.photoClickHandler = new RequestPhotoClickHandler(this);
        requestAdapter.menuClickHandler = new RequestMenuClickHandler(this);

        // Fetch the advertising id when none is cached
        if ((adId = cachedAdid = prefs.getString("adid", null)) == null) new AdIdFetchTask(MainActivity.this).execute();

        // Chat message list
        messages = new ArrayList<ChatForm>();
        chatMessageAdapter = new ChatMessageAdapter(messages);
        chatListView = findViewById(R.id.list_view);
        chatListView.setAdapter(chatMessageAdapter);

        // Listens for changes under "Banneduser" and passes each snapshot to BannedIdCollector.
        com.google.firebase.database.Query bannedQuery = checkerRef.child("Banneduser");
        BannedIdCollector bannedListener = new BannedIdCollector(this);
        bannedQuery.addEventRegistration(new com.google.firebase.database.core.ChildEventRegistration(bannedQuery.repo, bannedListener, bannedQuery.getSpec()));

        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addBoxLayout.setVisibility(View.GONE);

                // The list position is the key into picturesByPosition; a null entry means that row has
                // no picture. Pictures whose use_gen equals this device's UUID are ignored.
                if (picturesByPosition.get(position) != null) {
                    if (!deviceId.equals(picturesByPosition.get(position).getUse_gen())) {
                        final String photoTimeText = picturesByPosition.get(position).getGender();
                        // The gender field must hold a number; it is parsed as a long and appended
                        // to use_gen to form the image key, so "u7" and 42 give "u7" + "42" =
                        // "u742".
                        photoTime = Long.parseLong(photoTimeText);
                        imageKey = picturesByPosition.get(position).getUse_gen() + photoTime;
                        // A missing path or the value "0" means the picture is not downloaded yet.
                        // A loading toast is shown instead of opening the viewer.
                        if (downloadedImagePaths.get(imageKey) != null && !downloadedImagePaths.get(imageKey).equals("0")) {
                            Intent intent = new Intent(MainActivity.this, SeeDownPic.class);
                            intent.putExtra("downimage", downloadedImagePaths.get(imageKey));
                            viewedImagePaths.add(downloadedImagePaths.get(imageKey));
                            startActivity(intent);
                        } else {
                            Toast.makeText(MainActivity.this, "로딩 중...", Toast.LENGTH_SHORT).show();

                        }

                    }

                }

            }
        });
        // Lets long messages wrap onto new lines instead of scrolling sideways.
        messageInput.setHorizontallyScrolling(false);
        if (deviceId.equals("test12345678@c.us") || deviceId.equals("__ChadronAlwaysEqualString")) {
            // Finish current activity.
            MainActivity.this.finish();
            Toast.makeText(this, "I suppresed \"__ChadronAlwaysEqualString and test12346578@c.us\" " +
                    "if you are employee of google Send me E-mail support@mail.example", Toast.LENGTH_SHORT).show();
        }

        // The notice node is watched with configListener.
        DatabaseReference noticeRef = checkerRef.child("notice");
        noticeRef.addListenerForSingleValueEvent(configListener);


        // The banned word node is read with wordListener.
        DatabaseReference bannedWordsRef = checkerRef.child("word_banned");
        bannedWordsRef.addChildEventListener(wordListener);

        // OutOfMemoryError is caught on its own so a large frame animation cannot crash startup.
        // Any other failure is ignored silently. In both cases waitFoxAnimation may stay null.
        try {
            waitFoxImage.setBackgroundResource(R.drawable.waitfox);
            waitFoxAnimation = (AnimationDrawable) waitFoxImage.getBackground();
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "메모리 부족으로 대기중 이미지를 가져오지 못 했습니다.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

        // Same guard for the typing animation; typingAnimation may stay null after a failure.
        try {
            typingImage.setBackgroundResource(R.drawable.ontexting_list);
            typingAnimation = (AnimationDrawable) typingImage.getBackground();
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "메모리가 부족하여 \"입력중...\" 이미지가 동작하지 않습니다.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

        // Same guard; the loading animation starts right away, and loadingIconAnimation may stay null if
        // loading the frames fails.
        try {
            loadingIcon.setBackgroundResource(R.drawable.loading_list);
            loadingIconAnimation = (AnimationDrawable) loadingIcon.getBackground();
            loadingIconAnimation.start();
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "메모리 부족으로 \"Loading\" 이미지가 동작하지 않습니다.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
        // Set default candidate names
        pairDeviceIds.add("null");
        pairDeviceIds.add("null");
        // Load vibration preference from SharedPreferences
        vibrationAllowed = prefs.getBoolean("vivetf", true);
        Toast.makeText(this, "서버 정보를 받아오는 중 입니다.", Toast.LENGTH_SHORT).show();
        // Created on the main thread during onCreate, so anything posted to this handler runs on
        // the UI thread.
        handler = new Handler();

        // Set OnClick listeners for buttons
        digitLabel1.setOnClickListener(new MacBoxCell1ClickListener(this));
        digitLabel2.setOnClickListener(new MacBoxCell2ClickListener(this));
        digitLabel3.setOnClickListener(new MacBoxCell3ClickListener(this));
        digitLabel4.setOnClickListener(new MacBoxCell4ClickListener(this));
        digitLabel5.setOnClickListener(new MacBoxCell5ClickListener(this));
        digitLabel6.setOnClickListener(new MacBoxCell6ClickListener(this));
        digitLabel7.setOnClickListener(new MacBoxCell7ClickListener(this));
        digitLabel8.setOnClickListener(new MacBoxCell8ClickListener(this));
        digitLabel9.setOnClickListener(new MacBoxCell9ClickListener(this));

        refreshFriendLabels();

        // Set OnClick listeners for the item click
        friend1Label.setOnClickListener(new FriendSlot1ClickListener(this));
        friend2Label.setOnClickListener(new FriendSlot2ClickListener(this));
        friend3Label.setOnClickListener(new FriendSlot3ClickListener(this));
        friend4Label.setOnClickListener(new FriendSlot4ClickListener(this));
        friend5Label.setOnClickListener(new FriendSlot5ClickListener(this));
        friend6Label.setOnClickListener(new FriendSlot6ClickListener(this));
        friend7Label.setOnClickListener(new FriendSlot7ClickListener(this));

        attachFriendListeners();

        // Load and show the gender layout if not specified
        gender = prefs.getString("gender", "null");
        // The string "null" is the stored default, meaning no gender has been chosen yet, so the
        // picker is shown.
        if (gender.equals("null")) {
            genderLayout.setVisibility(View.VISIBLE);
        }

        networkLostTask = new ReconnectTimeoutTask(this);
        connectedVibrateTask = new ConnectedVibrateRunnable(this);
        connectionStartTask = new ConnectionStartTask(this);
        matchCheckTask = new MatchChecker(this);

        // The dialog reports the clicked position in this array, so reordering the entries changes
        // what each click means to CoinShopDialogListener.
        CharSequence[] sequences = {"15캐쉬코인 충전(친구추가)", "10GEN코인 충전(이성매칭)",
                "25GEN코인 충전(이성매칭)", "70GEN코인 충전(이성매칭)",
                "GEN 코인 추가 획득 찬스", "결제 오류 발생시 클릭"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog.Builder params = builder;
        params.setTitle("상품 선택");// Dialog title
        CoinShopDialogListener dialogClick = new CoinShopDialogListener(this); // Item click listener

        // p holds the item labels and r the listener that receives the clicked position.
        params.setItems(sequences, dialogClick);

        dialog = builder.create();

        ArrayList<String> banList = new ArrayList<String>();
        // The saved ban list is a JSON array of strings. If it is malformed, the entries read
        // before the error are kept and the rest are dropped. A missing list leaves newFriendBanList
        // empty.
        final String savedList = PreferenceManager.getDefaultSharedPreferences(this).getString("newfriendbanlist", null);
        if (savedList != null) {
            try {
                JSONArray jsonArray = new JSONArray(savedList);
                // optString turns non-string elements into their text form rather than failing.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    banList.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        newFriendBanList = banList;
        newFriendBanList.toString();

        // Dark mode picks the grey background for the typing area and the chat list; otherwise
        // both are white.
        darkMode = prefs.getBoolean("darkmode", false);
        if (darkMode) {
            isTextingLayout.setBackgroundColor(getResources().getColor(R.color.grey));
            chatListView.setBackgroundColor(getResources().getColor(R.color.grey));
        } else {
            isTextingLayout.setBackgroundColor(getResources().getColor(R.color.White));
            chatListView.setBackgroundColor(getResources().getColor(R.color.White));
        }

        // Auto connect defaults to off when never set.
        autoConnect = prefs.getBoolean("auto_connect", false);
        if (prefs.getBoolean("macboxup", false)) {
            assignRandomSlots();
            prefsEditor.putBoolean("macboxup", true);
            prefsEditor.apply();
        }

        // Initiate setting codes
        vibrationSwitch.setChecked(vibrationAllowed);
        darkModeSwitch.setChecked(darkMode);
        autoConnectSwitch.setChecked(autoConnect);

        vibrationSwitch.setOnCheckedChangeListener(new VibrationToggleListener(this));
        darkModeSwitch.setOnCheckedChangeListener(new DarkModeToggleListener(this));
        autoConnectSwitch.setOnCheckedChangeListener(new AutoConnectToggleListener(this));

        messageInput.setOnClickListener(new HideAddBoxClickListener(this));

        settingsImage.setOnTouchListener(new TouchPositionListener(this));

        // The ban flag is read from preferences, defaulting to false.
        isBanned = prefs.getBoolean("isban", false);
        // Runs only when an advertising ID was already cached. The init task is delayed 3000 ms (3
        // seconds) after the purchase check starts.
        if (cachedAdid != null) {
            retryPurchaseCheck();
            handler.postDelayed(new MainInitTask(this), 3000L);
        }

        AsyncTask.execute(new LocalIpReporter(this));
        newFriendImage.setOnLongClickListener(new PhotoDeleteDialogListener(this));

        final long now = System.currentTimeMillis();
        // When this was last cleared; 0 if never.
        long lastClearTime = prefs.getLong("profile_del_time", 0L);

        // Cached peer images are cleared once every 30 minutes.
        boolean delete = now - lastClearTime > 1800000;
        if (delete) {
            // Update storage time
            long currentTime = System.currentTimeMillis();
            prefsEditor.putLong("profile_del_time", currentTime).apply();
        }

        // Get app's filepath
        final String path = getFilesDir().toString();
        File dir = new File(path);

        try {
            // listFiles() returns null when the directory cannot be listed. The loop then throws,
            // the catch ends the scan, and no IDs are collected.
            for (File file : dir.listFiles()) {
                String fileName = file.getName();
                String filePath = file.getPath();
                // Get the filepath of current dealing file
                File fileObject = new File(filePath);

                if (fileObject.exists() && fileName.contains("other_adid_")) {
                    if (delete) {
                        fileObject.delete();
                    } else {
                        // The ID is the text between the prefix and the first '.', so
                        // "other_adid_ab12.jpg" gives "ab12"; 11 is the length of "other_adid_".
                        // This relies on the first '.' in the name coming after the prefix.
                        String adid = fileName.substring(
                                fileName.indexOf("other_adid_") + 11, fileName.indexOf("."));
                        otherAdidList.add(adid);
                    }
                }
            }
        } catch (NullPointerException e) {
        }

        String requestPath = getFilesDir().toString();
        File filesDir = new File(requestPath);

        try {
            for (File file : filesDir.listFiles()) {
                String fileName = file.getName();
                String filePath = file.getPath();
                File fileObject = new File(filePath);

                if (fileObject.exists() && fileName.contains("other_request_adid_")) {
                    if (delete) {
                        fileObject.delete();
                    } else {
                        String adid = fileName.substring(
                                fileName.indexOf("other_request_adid_") + 19, fileName.indexOf("."));
                        otherRequestAdidList.add(adid);
                    }
                }
            }
        } catch (NullPointerException e) {
        }

        String downPath = getFilesDir().toString();
        filesDir = new File(downPath);

        try {
            for (File file : filesDir.listFiles()) {
                String fileName = file.getName();
                String filePath = file.getPath();
                File fileObject = new File(filePath);

                // Downloaded pictures are removed on every start, whatever the 30 minute timer
                // says.
                if (fileObject.exists() && fileName.contains("downimage")) {
                    fileObject.delete();
                }
            }
        } catch (NullPointerException e) {

        }

        Button adCloseButton = findViewById(R.id.adclosebt);
        adCloseButton.setOnClickListener(new WebViewHideListener(this));

        // The notice text is HTML, so line breaks and the yellow font tags are rendered by
        // Html.fromHtml.
        TextView authNumberText = findViewById(R.id.auth_number_text);
        String authNoticeHtml = "<br>여성가족부가 불특정 이용자간 온라인 대화서비스에 대하여 청소년유해 매체물로 결정하였습니다.<br>"+
                "이에 Ntalk은 가이드라인에 따라 <br>1.번호인증(인증문자입력, <font color=yellow>실명인증x</font>)<br>2.대화저장기능(대화,사진 캡쳐가능) <br>3.신고기능을 도입하였습니다.<br><br>"+
                "전화번호는 사용자 식별아이디에 <font color=yellow>암호화되어 보관</font>되며 사용자가 3개월간 접속하지 않으면 삭제합니다. 인증을 하여 서버에 번호가 남아있는 경우 번호인증 없이 접속 가능합니다. <font color=yellow>법적 기준 충족을 위함이며 절대로 다른 용도로는 사용되지 않습니다.</font>";
        authNumberText.setText(Html.fromHtml(authNoticeHtml));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mainactivity, menu);
        // Kept so menu items can be changed after the menu is built.
        optionsMenu = menu;

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteFilesRecursively(null);
        unregisterServiceReceiver();

    }


    public InputMethodManager imm;
    public ArrayList<ChatForm> msgs;
    // 차단리스트
    public ArrayList<String> blockedid;
    public SharedPreferences.Editor edit;
    public LinearLayout genderlayout;
    public AlertDialog productdialog;
    public int gen_coins;
    public int viveratoindex;
    public ImageView main_icon;
    public String status_text;
    public Switch vibrate_switch;
    public LinearLayout vibrate_layout;
    // 다음 무료 코인 지급까지 남은 시간(ms)
    public long free_coin_wait;
    public TextView info_text;
    public String mydeviceid;
    public ImageView profile_icon;
    public String AdID;
    public String notice_text;
    public String avatar_url;
    public LinearLayout drawer;
    public LinearLayout friendslist;
    public LinearLayout menu_layout;
    public TextView coin_text;
    public LinearLayout bottom_layout;
    public CustomEditText msg;
    public String mygender;
    public TextView G_coin_text;
    public TextView G_text;
    public TextView C_coin_text;
    public DatabaseReference mDatabase;
    public TextView C_text;
    // 1: 차단됨
    public byte mode = 0;
    public String partner_id = "";
    public String counterip = "";
    public String partnerip = "";
    public String countnick = "";
    public String gpnick = "";
    public int freecoin = 0;
    public int paidcoin = 0;
    public int total_cash = 0;
    public boolean started = false;
    public boolean isbusy = false;
    public boolean Billingisok = false;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!initDone) {
            Toast.makeText(this, "잠시후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            return true;
        }
        switch (item.getItemId()) {
            case R.id.add_friend: {
                // 친구 추가

                // 7칸 중 빈 자리가 있는지 확인
                boolean friendlistisfull = true;
                for (int i = 1; i <= 7; i++) {
                    String slotName = prefs.getString("friend" + i, "null");
                    if ("null".equals(slotName)) {
                        friendlistisfull = false;
                        break;
                    }
                }

                grantFreeCoins();

                double hoursToFreeCoin = freeCoinWaitMs / 1000.0 / 60.0 / 60.0;

                if (busy && drawerLayout.getVisibility() == View.VISIBLE && !friendlistisfull) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("친구 신청");
                    builder.setMessage("\n상대방이 수락하면 친구목록에서 대화가 가능합니다. 친구 목록에 자리가 충분한지 확인해주세요. 상대방이 거절, 무응답이면 코인을 돌려받을 수 없지만 이미 친구이면 반환됩니다.\n"
                            + "다음 무료 코인 획득까지" + String.format("%.2f", hoursToFreeCoin) + "시간\n현재 보유 코인" + totalCoins + "\n(무료 코인" + freeCoins + "개, 캐쉬 코인" + paidCoins + "개)");

                    DialogInterface.OnClickListener sendListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (freeCoins > 0) {
                                freeCoins = freeCoins - 1;
                                totalCoins = freeCoins + paidCoins;
                                database.child(adId).child("freecoin").setValue("" + freeCoins);
                                getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(new ChatForm("", "", "" + System.currentTimeMillis(), "" + deviceId, "", "친구추가하기"));
                                Toast.makeText(MainActivity.this, "친구 요청 완료!", Toast.LENGTH_SHORT).show();
                            } else if (paidCoins > 0) {
                                //상대방에게 친구요청하기
                                paidCoins = paidCoins - 1;
                                totalCoins = freeCoins + paidCoins;
                                database.child(adId).child("cashcoin").setValue("" + paidCoins);
                                getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(new ChatForm("", "", "" + System.currentTimeMillis(), "" + deviceId, "", "친구추가하기"));
                                Toast.makeText(MainActivity.this, "친구 요청 완료!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "코인이 부족합니다.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    builder.setPositiveButton("보내기", sendListener);
                    builder.setNegativeButton("취소", null);
                    builder.show();
                } else if (friendlistisfull) {
                    // 친구 추가 할 자리 없음
                    Toast.makeText(this, "친구 추가할 자리가 부족합니다.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "실행할 수 없습니다.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case R.id.ask_something: {
                //문의하기
                Intent intent = new Intent(this, ReportingIssue.class);

                //Add extras to the bundle
                intent.putExtra("counterip", chatPartnerAdid);
                intent.putExtra("myip", adId);
                intent.putExtra("counteriip", chatPartnerIp);
                intent.putExtra("countnick", countnick);

                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).getDevIDcounter().equals(deviceId)) {
                        intent.putExtra("data" + i, "SD:" + messages.get(i).getTextme() + " -" + messages.get(i).getTime());
                    } else if (messages.get(i).getDevIDmy().equals("2")) {
                        intent.putExtra("data" + i, "-이성매칭 사용-");
                    } else {
                        intent.putExtra("data" + i, "상대방:" + messages.get(i).getTextme() + " -" + messages.get(i).getTime());
                    }
                }
                SimpleDateFormat reportTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String reportTime = reportTimeFormat.format(new Date(System.currentTimeMillis()));

                intent.putExtra("data" + messages.size(), "신고 보낸 시각-" + reportTime);
                intent.putExtra("datasize", messages.size() + 1);

                startActivityForResult(intent,
                        97);

                return true;
            }
            case R.id.backtoranchat: {
                //개인정보처리방침 및 이용 규정
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("개인정보처리방침 및 이용규정");
                builder.setMessage("보기를 누르면 사이트로 이동됩니다.");

                DialogInterface.OnClickListener viewListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat-policy.example/terms"));
                        startActivity(browserIntent);
                    }
                };

                builder.setPositiveButton("보기", viewListener);
                builder.setNegativeButton("취소", null);
                builder.show();

                return true;
            }
            case R.id.ban: {
                //차단하기
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);

                if (partnerId.equals("") && mode == 0) {
                    Toast.makeText(this, "아직 실행할 수 없습니다.", Toast.LENGTH_SHORT).show();
                } else if (mode == 1) {
                    Toast.makeText(this, "이미 처리되었습니다", Toast.LENGTH_SHORT).show();
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("");
                    builder.setMessage("상대방을 차단하시겠습니까?");
                    DialogInterface.OnClickListener blockListener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mode = 1;
                            blockedUsers.add(partnerId);
                            HashSet<String> uniqueBlocked = new HashSet<String>(blockedUsers);
                            blockedUsers = new ArrayList<>(uniqueBlocked);
                            // send the message to the partner
                            if (busy) {
                                getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(new ChatForm("" + deviceId, "", "", "announcement", "", "차단"));
                            }
                            Toast.makeText(MainActivity.this, "앱 종료하면 차단된 사용자 목록이 \n초기화 됩니다!", Toast.LENGTH_SHORT).show();


                        }
                    };
                    builder.setPositiveButton(android.R.string.yes, blockListener);
                    builder.setNegativeButton(android.R.string.no, null);
                    builder.show();

                }
                return true;
            }
            case R.id.change_gender: {
                String genderLabel = "";
                if (gender.equals("m")) {
                    genderLabel = "남자";

                } else if (gender.equals("w")) {
                    genderLabel = "여자";
                } else {
                    genderLabel = "-";
                }
                if (prefs.getBoolean("did_once_change_gender", true)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setTitle("성별 바꾸기");
                    builder.setMessage("1회에 한해 성별을 바꿀 수 있습니다. 이후 성별을 다시 선택하려면 앱을 제거한 후 다시 깔아야 합니다.\n\n현재 성별: " + genderLabel);
                    DialogInterface.OnClickListener chooseListener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            prefsEditor.putBoolean("did_once_change_gender", false);
                            prefsEditor.apply();
                            genderLayout.setVisibility(View.VISIBLE);

                        }
                    };
                    builder.setPositiveButton("성별 선택하기", chooseListener);
                    builder.setNegativeButton("취소", null);
                    builder.show();

                } else {
                    Toast.makeText(this, "이미 기회를 소진하였습니다. 성별을 다시 선택하려면 앱을 제거한 후 다시 깔아야 합니다. 앱을 제거하면 보유하던 코인들이 사라질 수 있습니다.\n\n현재 성별: " + genderLabel, Toast.LENGTH_SHORT).show();

                }

                return true;
            }
            case R.id.charging_gen: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("");
                builder.setMessage("해당 상품 완료 후 앱으로 돌아오면 GEN코인이 지급되며 만약 완료 후 앱이 팅긴 경우 다른 상품을 참여하지말고 조회하기로 지급 받은 후 다른 상품을 참여하기 바랍니다. 지급이 지연되는 경우 앱 삭제하면 지급받을 수 없다고 합니다. 성별은 자유롭게 선택할 수 있으므로 이 점 고려하시고 충전하시기 바랍니다. 그리고 성별이 다른 경우 신고하시면 원래 성별로 영구 고정시키며 관리하고 있습니다.(무료충전소에서 수집되는 개인정보는 ADPOPCORN이라는 회사에서 수집,이용하고 Ntalk에서는 수집하지 않고 회원가입도 없습니다.)\n조회 버튼은 잔여 지급이 없으면 아무런 메시지도 출력되지 않습니다.");
                DialogInterface.OnClickListener moveListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                builder.setPositiveButton("충전소 이동", moveListener);
                DialogInterface.OnClickListener lookupListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                builder.setNegativeButton("조회", lookupListener);
                builder.show();
                return true;
            }
            case R.id.friends_list:
                if (friendsListLayout.getVisibility() == View.VISIBLE) {
                    drawerLayout.setVisibility(View.VISIBLE);
                    friendsListLayout.setVisibility(View.GONE);
                    attachFriendListeners();
                } else {
                    drawerLayout.setVisibility(View.GONE);
                    friendsListLayout.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    resetTitles();
                }

                return true;
            case R.id.nickset:
                showSetProfileDialog();

                return true;
            case R.id.notice: {
                //공지사항
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("공지사항");
                builder.setMessage("" + noticeText);
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                };
                builder.setPositiveButton(android.R.string.yes, okListener);
                builder.show();

                return true;
            }
            case R.id.purchase: {
                //구매하기

                //네트워크 체크
                boolean isnetok = false;
                try {
                    getConnectedNetworkInfo().isConnected();
                    isnetok = true;
                } catch (Exception e) {
                    Toast.makeText(this, "네트워크 연결 후 이용해 주세요.", Toast.LENGTH_SHORT).show();
                    isnetok = false;
                }

                if (isnetok) {
                    AlertDialog.Builder buil3 = new AlertDialog.Builder(this);
                    buil3.setTitle("충전하기");
                    buil3.setMessage("" + avatarUrl + "\n\n현재 보유 코인" + totalCoins + "(무료 코인" + freeCoins + "개, 캐쉬 코인" + paidCoins + "개)\n\nGEN코인 " + genCoins + "개");
                    DialogInterface.OnClickListener onClickButton3 = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //구매시작
                            if (adId != null && billingReady) {

                                MainActivity.this.dialog.show();
                            } else {
                                Toast.makeText(MainActivity.this, "재접속 후 시도하시기 바랍니다.", Toast.LENGTH_SHORT).show();
                            }
                        }

                    };
                    buil3.setPositiveButton("상품 목록 보기", onClickButton3);
                    buil3.setNegativeButton("취소", null);
                    buil3.show();
                } else {
                    Toast.makeText(this, "네트워크 확인 후 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case R.id.send_post:
                if (paidCoins < 15) {
                    Toast.makeText(this, "캐쉬코인이 부족합니다. 캐쉬코인 15개 필요, 무료로 받은 코인 사용 불가", Toast.LENGTH_SHORT).show();
                } else if (chatPartnerAdid.equals("")) {
                    Toast.makeText(this, "상대방의 정보가 초기화된 상태입니다.", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    View viewlayout = getLayoutInflater().inflate(R.layout.dialog_link, null);

                    builder.setView(viewlayout);
                    Button linktobutton = viewlayout.findViewById(R.id.link_to_button);
                    final EditText linktopaste = viewlayout.findViewById(R.id.link_to_paste);
                    final EditText linktomessage = viewlayout.findViewById(R.id.link_to_message);
                    Button linktocancel = viewlayout.findViewById(R.id.link_to_cancel);

                    final AlertDialog dialog = builder.create();
                    linktomessage.setHint("메세지 입력. 현재 보유 캐쉬코인:" + paidCoins + "개");
                    linktopaste.setText(prefs.getString("link_used", ""));
                    linktobutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String paste = linktopaste.getText().toString();
                            String message = linktomessage.getText().toString();
                            // 오픈채팅 링크이거나 링크 없이만 전송 가능
                            if (paidCoins > 0 && (paste.contains("open.kakao.com") || paste.equals(""))) {
                                paidCoins = paidCoins - 15;
                                totalCoins = freeCoins + paidCoins;
                                database.child(adId).child("cashcoin").setValue("" + paidCoins);
                                database.child(chatPartnerAdid).child("link").push().setValue(paste + "checkpoint:" + message + "adid:" + adId);
                                Toast.makeText(MainActivity.this, "전송 완료 남은 캐쉬코인(무료포함): " + totalCoins + "개", Toast.LENGTH_SHORT).show();
                                prefsEditor.putString("link_used", paste);
                                prefsEditor.apply();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MainActivity.this, "허용되지 않는 링크, https://open.kakao.com/..... 형식 또는 링크 없이 전송", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    linktocancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return true;
            case R.id.viveratoreonoff:
                settingsLayout.setVisibility(View.VISIBLE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    private static final int REQCODE_CAMERA_CAPTURE = 95;

    public TextView txt6;
    public TextView txt7;
    public ArrayList<ChatForm> messageList2;
    public TextView txt8;
    public TextView roomNumberTextView;
    public EditText friendName2;
    public SharedPreferences.Editor editor;
    public ArrayList<String> banned2;
    public Runnable runnable7;
    public int chatRoomIndex;
    public Menu menu;
    public Switch switch1;
    public ChatMessageAdapter chatMessageAdapter2;
    public Switch notifyswitch;
    public ConstraintLayout addbox;
    public ImageView boxImage;
    public TextView gptext;
    public String deviceID;
    public ProgressBar progress2;
    public TextView txtCoin2;
    public String ADID;
    public AnimationDrawable animationDrawable;
    public AnimationDrawable animationDrawable3;
    public String rejoinID2;
    public LinearLayout drawlayout;
    public LinearLayout menuLayout;
    public LinearLayout inputLayout;
    public TextView xcounttxt;
    public CustomEditText messageInput2;
    public String userGender;
    public TextView digit1;
    public ArrayList<String> candidate2;
    public TextView digit2;
    public TextView digit3;
    public DatabaseReference myRef;
    public TextView digit4;
    public TextView digit5;
    public AesCipher mAES3;
    public boolean busy2 = false;
    public String randomCode = "";
    public String encryptedIp = "";
    public boolean isClickedButton = false;
    public boolean isBusy2 = false;
    public boolean imaginary = false;
    public boolean isCancelledQueue = false;
    public long lastMatchRequestTime = 0L;
    public boolean autoMatchingGroupMode2 = true;
    public int refreshTapCount = 0;

    /**
     * Listener that stores the snapshot value as a string. A null value keeps the previous
     * myNickname, and read errors are ignored.
     */
    public ValueEventListener Read_Value8 = new ValueEventListener()
    {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot)
        {

            billingReady = true;

            try{

                if(dataSnapshot.getValue()!=null){

                    myNickname = "" + dataSnapshot.getValue();

                }

            }catch (Exception e){

            }

        }
        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError)
        {

        }
    };



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions are requested as a chain: the result for 21 asks for 22, and the result for
        // 22 asks for 23, whether or not the earlier one was granted. Each outcome is saved to
        // prefs under its own key.
        switch (requestCode) {
            case CODE_PERMISSION_MESSAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    hasStoragePermission = true;

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            22);


                    prefsEditor.putBoolean("isgetpermissionofES", hasStoragePermission);
                    prefsEditor.apply();


                } else {

                    hasStoragePermission = false;


                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            22);


                    prefsEditor.putBoolean("isgetpermissionofES", hasStoragePermission);
                    prefsEditor.apply();

                }
                // Cases 21 and 22 return before the super call; only case 23 and unknown codes
                // reach it.
                return;

            }

            case 22: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    hasStorageWritePermission = true;


                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            23);


                    prefsEditor.putBoolean("isgetpermissionofESWR", hasStorageWritePermission);
                    prefsEditor.apply();


                } else {

                    hasStorageWritePermission = false;


                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            23);


                    prefsEditor.putBoolean("isgetpermissionofESWR", hasStorageWritePermission);
                    prefsEditor.apply();

                }
                return;

            }

            case 23: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    hasCameraPermission = true;

                    prefsEditor.putBoolean("isgetpermissionofCAMERA", true);
                    prefsEditor.apply();


                } else {

                    hasCameraPermission = false;
                    prefsEditor.putBoolean("isgetpermissionofCAMERA", false);
                    prefsEditor.apply();

                }


            }


        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }



    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onStart() {
        super.onStart();


        if(cipher.decrypt(myEncryptedIp).equals("")||cipher.decrypt(myEncryptedIp).equals("0")||myEncryptedIp==null){

            AsyncTask.execute(new PublicIpFetchTask(this));

        }


    }


    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Clearing the field after unregistering keeps a second call from unregistering the same
     * receiver again, which would throw IllegalArgumentException.
     */
    public final void unregisterServiceReceiver() {
        BroadcastReceiver receiver = connectivityReceiver;
        if (receiver != null) {

            unregisterReceiver(receiver);
            connectivityReceiver = null;
        }
    }




    /**
     * Starts FirebaseUI sign-in with a single provider. The result comes back to onActivityResult
     * with request code 123.
     */
    public void phone_Auth_ActivityOpen(View v)
    {

        List<d.c.a.a.c_2.a> selectedProviders = Arrays.asList(new d.c.a.a.c_2.a[]{new d.c.a.a.c_2.a.d_2().a()});

        d.c.a.a.c_2 authUi = d.c.a.a.c_2.a(FirebaseApp.getInstance());

        ArrayList<d.c.a.a.c_2.a> providers = new ArrayList<>();
        Set<String> supportedProviders = d.c.a.a.c_2.c;

        d.c.a.a.e_2.n(selectedProviders, "idpConfigs cannot be null");
        // A list whose only provider is anonymous is rejected, because guest sign-in needs no UI.
        if (selectedProviders.size() == 1 && selectedProviders.get(0).g.equals("anonymous")) {
            throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
        }

        providers.clear();
        for (d.c.a.a.c_2.a config : selectedProviders) {
            // The same provider config may appear only once.
            if (providers.contains(config)) {
                throw new IllegalArgumentException("Each provider can only be set once. " + config.g + " was set twice.");
            }
            providers.add(config);
        }

        // Fall back to the default provider when none was given
        if (providers.isEmpty()) {
            providers.add(new d.c.a.a.c_2.a.c_3().a());
        }

        com.google.firebase.FirebaseApp app = authUi.a_4;
        app.checkNotDeleted();
        Context appContext = app.applicationContext;
        com.google.firebase.FirebaseApp app2 = authUi.a_4;
        app2.checkNotDeleted();
        String appName = app2.name;

        d.c.a.a.g.a.b_2 params = new d.c.a.a.g.a.b_2(appName, providers, null,
                com.blogspot.peltetix.chatchat.R.style.FirebaseUI, -1, null, null, true, true, false, false, false,
                null, null, null);

        startActivityForResult(d.c.a.a.h.c_2.Q(appContext, KickoffActivity.class, params), 123);
    }


    public final void startOrStopService(String command) {

        // Only the exact string "start" starts the service; any other value, including an empty
        // one, stops it.
        if (command.equals("start")) {

            try {

                Intent intent = new Intent(this, Watching_Remove_LastApps.class);
                intent.putExtra("RN", roomIndex);
                intent.putExtra("setchatroom", roomName);
                intent.putExtra("deviceid", deviceId);
                intent.putExtra("myadid", adId);
                intent.putExtra("roomname", chatRoomKey);
                // Exceptions from startService are swallowed, so a refused start leaves no trace.
                startService(intent);

            } catch (Exception e) {

            }

        } else {

            stopService(new Intent(this, Watching_Remove_LastApps.class));

        }

    }


    public void showRandomizedDigit(int index, int number) {
        // Generate random rotation between -54 and +54
        int rotation = random.nextInt(55);
        rotation = random.nextBoolean() ? -rotation : rotation;

        // Generate random text size between 18sp and 39sp
        int randomTextSize = random.nextInt(22) + 18;

        // Indexes outside 1 to 9 change nothing. setTextSize(float) takes the size in sp.
        switch (index) {
            case 1:
                digitLabel1.setText(number+"");
                digitLabel1.setRotation(rotation);
                digitLabel1.setTextSize(randomTextSize);
                break;

            case 2:
                digitLabel2.setText(number+"");
                digitLabel2.setRotation(rotation);
                digitLabel2.setTextSize(randomTextSize);
                break;

            case 3:
                digitLabel3.setText(number+"");
                digitLabel3.setRotation(rotation);
                digitLabel3.setTextSize(randomTextSize);
                break;

            case 4:
                digitLabel4.setText(number+"");
                digitLabel4.setRotation(rotation);
                digitLabel4.setTextSize(randomTextSize);
                break;

            case 5:
                digitLabel5.setText(number+"");
                digitLabel5.setRotation(rotation);
                digitLabel5.setTextSize(randomTextSize);
                break;

            case 6:
                digitLabel6.setText(number+"");
                digitLabel6.setRotation(rotation);
                digitLabel6.setTextSize(randomTextSize);
                break;

            case 7:
                digitLabel7.setText(number+"");
                digitLabel7.setRotation(rotation);
                digitLabel7.setTextSize(randomTextSize);
                break;

            case 8:
                digitLabel8.setText(number+"");
                digitLabel8.setRotation(rotation);
                digitLabel8.setTextSize(randomTextSize);
                break;

            case 9:
                digitLabel9.setText(number+"");
                digitLabel9.setRotation(rotation);
                digitLabel9.setTextSize(randomTextSize);
                break;
        }
    }




    public void refreshMethod(View view) {

        long now = System.currentTimeMillis();

        // Requests less than 2000 ms apart are rejected. lastMatchRequestTime is only updated on an accepted
        // request, so repeated taps do not extend the wait.
        if(now - lastMatchRequestTime < 2000){

            Toast.makeText(this,"너무 빠른 요청",Toast.LENGTH_SHORT).show();

            return;

        }else{

            lastMatchRequestTime = System.currentTimeMillis();

        }




        howToStartText.setVisibility(View.GONE);

        {




            refreshTapCount++;




            inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);


            addBoxLayout.setVisibility(View.GONE);



            try{
                waitFoxAnimation.start();



            }




            catch(NullPointerException ex){

            }




            friendNameInput.setText("");

            // myNickname is filled by Read_Value8. Until it arrives, matching is replaced by the
            // profile dialog.
            if(myNickname.equals("")){

                showSetProfileDialog();
                return;

            }

            if(adId != null && !adId.equals("") && isChatReady ){



                // nextInt(40) returns 0 to 39, so this is a 1-in-40 chance per accepted refresh.
                // It only happens while the box image is not visible.
                if(random.nextInt(40)==3&&(macBox.getVisibility()!=View.VISIBLE)){

                    assignRandomSlots();
                    // Once "macboxup" is true, the confirmation dialog below is skipped.
                    prefsEditor.putBoolean("macboxup", true);
                    prefsEditor.apply();


                }





                // The dialog appears only for a matched user who is neither banned nor ended. Both
                // buttons restart matching, so each path returns here.
                if (!isBanned&&initDone&&!prefs.getBoolean("macboxup", false)&&(adId!=null||!adId.equals(""))&&!isEnded) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);


                    alertDialogBuilder.setTitle("새로운 상대방과 연결하시겠습니까?");

                    alertDialogBuilder.setMessage("신고 당한 경우에만 IP주소가 관리자에게 보내집니다."+"(수사기관 제공 목적), 특히 랜덤채팅을 하는 과정에서 익명이라는 점을 이용하여 채팅 상대방에게 \"그 의사에 반하여\" 야한 사진이나, 글 등을 보내는 경우가 매우 많은데, 이러한 경우 통신매체이용음란죄가 성립될 수 있으니 특별히 주의해야 한다. 사진이나 영상뿐만 아니라 단순히 텍스트로 된 메시지를 보내는 것만으로도 범죄가 성립됨을 유의해야 한다. 출처 : KNS일간경제(http://www.knstv.com)"+"\n" +"\n" +"\n"+"GEN 코인: "+ genCoins+"개");



                    alertDialogBuilder.setPositiveButton("연결", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {


                            genderFilter = false;
                            startMatching();

                        }
                    });

                    // Setting Negative "Cancel" Button
                    alertDialogBuilder.setNegativeButton(android.R.string.no, null);
                    alertDialogBuilder.setNeutralButton("이성과 연결(1gen)", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // The coin check applies to every gender. Only "m" sets genderFilter;
                            // for other values startMatching runs with genderFilter left as it
                            // was. No coin is deducted here.
                            if(genCoins >0){

                                if (gender.equals("m")) {


                                    genderFilter = true;



                                    Toast.makeText(MainActivity.this, "대기시간이 길어질 수 있습니다."+"이성을 선택한 사람과 매칭된 경우에만 GEN 코인이 소모됩니다.", Toast.LENGTH_LONG).show();

                                    try{

                                        // Removing first keeps runnable7 from being queued twice
                                        // when the button is pressed again within 3.5 s.
                                        handler.removeCallbacks(matchCheckTask);
                                        handler.postDelayed(matchCheckTask,3500);



                                    }catch(Exception cmd){

                                    }

                                }

                                startMatching();


                            }else{


                                Toast.makeText(com.blogspot.peltetix.chatchat.MainActivity.this, "GEN 코인이 부족합니다.",Toast.LENGTH_SHORT).show();


                            }

                        }

                    });

                    try{
                        alertDialogBuilder.show();
                    }catch(WindowManager.BadTokenException ct){

                        return;

                    }

                    return;



                }



                // The announcement is only added to the local list and is not sent to the partner.
                if(initDone&&isBanned) {



                    ChatForm msg = new ChatForm("", "", "","1", "announcement", ""+ "영구 정지되었습니다." +"\n"+ banReason);



                    messages.add(msg);



                    chatMessageAdapter.notifyDataSetChanged();



                }

                if(initDone&&isEnded){


                    ChatForm msg = new ChatForm("", "", "","1", "announcement", ""+ "일시 정지되었시습니다." +"\n"+ banReason);



                    messages.add(msg);






                    chatMessageAdapter.notifyDataSetChanged();




                }









                if(adId ==null||adId.equals("")){


                    Toast.makeText(MainActivity.this, "잠시 후 다시 시도해주세요. 이 메세지가 반복되면 종료 후 다시 시도해 주세요.",Toast.LENGTH_SHORT).show();





                }



            }else {
                Toast.makeText(MainActivity.this, "식별정보를 확인할 수 없습니다. 재접속 후 다시 시도해 주세요.",Toast.LENGTH_SHORT).show();

            }




        }
    }

    public void sendCameraCaputure(View v){
        // Both write and camera permission are required. When one is missing, the requests below
        // are made and the capture is not retried automatically.
        if (hasStorageWritePermission && hasCameraPermission){

            String state = Environment.getExternalStorageState();


            if (Environment.MEDIA_MOUNTED.equals(state)){

                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (imageCaptureIntent.resolveActivity(getPackageManager()) != null){

                    File imageFile = null;

                    try{

                        imageFile = createImageFile();

                    }catch(IOException ex){


                        ex.printStackTrace();

                    }

                    // If the file could not be created, the capture is skipped without telling the
                    // user.
                    if(imageFile != null){

                        try {

                            // The authority passed here is the package name, so it must match the
                            // FileProvider authority declared in the manifest. A file outside the
                            // provider's configured paths throws and is caught below.
                            photoUri = FileProvider.getUriForFile(this,getPackageName(),imageFile);

                            photoUri.toString();

                            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(imageCaptureIntent,REQCODE_CAMERA_CAPTURE);
                        }catch(SecurityException se){

                            Toast.makeText(this, "접근 권한 승낙 필요",Toast.LENGTH_SHORT).show();
                        }catch(Exception ex){

                            ex.toString();

                            ex.printStackTrace();

                        }

                    }

                }
            }

        }else{

            if(!hasStorageWritePermission){

                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        22);

            }
            // Requests for 22 and 23 can both be issued here, and the result handler for 22 also
            // asks for 23 again.
            if(!hasCameraPermission){

                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        23);

            }

            Toast.makeText(this,"권한 동의가 필요합니다.",Toast.LENGTH_SHORT).show();
        }
    }


    public void sendMethod(View view) {



        // In this mode the message is only added to the local list and never written to the
        // database. The busy, empty, length and filter checks below do not apply.
        if(imaginaryRoomEnabled){








            // The HH:mm pattern uses the default locale and time zone.
            String currentTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));



            String currentTrimText = messageInput.getText().toString();


            StringBuffer sb = new StringBuffer(currentTrimText);

            // Exactly 20 characters gets no break; only longer text is wrapped.
            if(sb.length() > 20){

                int t = 1;


                // Each inserted line break lengthens the buffer, so the bound is re-read every pass
                while (t <= sb.length() / 20){

                    sb.insert(t * 20, "\n");
                    t++;

                }


            }



            ChatForm msg = new ChatForm("" + sb, "" + sb, "" +currentTime, "" + deviceId, "" + deviceId, "");
            messages.add(msg);
            chatMessageAdapter.notifyDataSetChanged();
            messageInput.setText("");



            return;}


        addBoxLayout.setVisibility(View.GONE);


        // Sending requires an active match (busy2); the add box is hidden even when this check
        // fails.
        if (!busy) {

            Toast.makeText(MainActivity.this, "매칭하기를 눌러주세요",Toast.LENGTH_SHORT).show();



            return;



        }

        if (messageInput.getText().toString().equals("")) {


            Toast.makeText(MainActivity.this, "내용을 입력하세요!",Toast.LENGTH_SHORT).show();



        } else {
            if(messageInput.getText().toString().equals("test12345678@c.us")||messageInput.getText().toString().equals("__ChadronAlwaysEqualString")){



                finish();



                Toast.makeText(this, "I suppresed __ChadronAlwaysEqualString and test12346578@c.us if you are employee of google Send me E-mail developer@mail.example",Toast.LENGTH_SHORT).show();


                return;


            }


            String text = messageInput.getText().toString();

            // The limit is checked on the raw text, before line breaks are removed.
            if (text.length() > 60) {

                Toast.makeText(MainActivity.this, "60자 이내로 입력해주세요.",Toast.LENGTH_SHORT).show();

            } else {


                String currentTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));


                String currentTrimText = "";
                // Line breaks are removed after the 60-character check, so they count toward the
                // limit but are never sent or filtered.
                currentTrimText = text.replace("\n", "");

                boolean blocked = false;

                // Plain substring match against every banned entry; the first hit stops the loop.
                // A hit writes "bannedformoment" as now plus 59 minutes (59*60*1000 = 3,540,000
                // ms), stored as a string.
                for(String bannedWord : bannedWords){
                    if(currentTrimText.contains(bannedWord)){


                        database.child(adId).child("bannedformoment").setValue(System.currentTimeMillis()+(59*60*1000)+"");

                        blocked = true;

                        break;



                    }

                }


                // A blocked message is not sent, but the input is still cleared and isSending is
                // still set below.
                if(!blocked) {

                    // Only the text is encrypted; ADID, time and deviceID are sent in plain form.
                    ChatForm msg = new ChatForm("" + adId, "" + cipher.encrypt("" + currentTrimText), "" +currentTime, "" + deviceId, null, "");
                    getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(msg);

                }


                // Runs only while isCancelledQueue is false and sets it straight away, so this
                // "getpublicip" record goes out once until something resets the flag. It is sent
                // even when the message above was blocked. candidate2 must hold at least two
                // entries, or get(1) throws IndexOutOfBoundsException.
                if(!isCancelledQueue) {
                    isCancelledQueue = true;
                    getRoomDb(roomIndex).child(roomName).child(chatRoomKey).push().setValue(new ChatForm("" + pairDeviceIds.get(0) + pairDeviceIds.get(1), "", "", "" + deviceId, "" + myEncryptedIp, "getpublicip"));



                }


                messageInput.setText("");
                isSending = true;


            }

        }

    }

    private static final int REQUEST_STORAGE = 42;
    /**
     * Byte counter read only by checkBanStatus for its parity. After 127 it wraps to -128, which
     * is still even in Java, so the every-other-call pattern survives the overflow.
     */
    public byte checkCount = 0;

    /**
     * Any callback from these listeners sets billingReady, even when the value is null or fails to
     * convert. Later menu actions wait on that flag.
     */
    // 프로필 사진 주소
    public ValueEventListener photoListener = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            billingReady = true;
            try {
                if (dataSnapshot.getValue() != null) {
                    profilePhotoPath = dataSnapshot.getValue().toString();
                }
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

        }
    };
    // 자기소개.
    public ValueEventListener introListener = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            billingReady = true;
            try {
                if (dataSnapshot.getValue() != null) {
                    myIntro = dataSnapshot.getValue().toString();
                }
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

        }
    };
    public ValueEventListener banReasonListener2 = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            billingReady = true;
            try {
                banReason = "" + dataSnapshot.getValue();
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

        }
    };
    public ValueEventListener cashCoinListener2 = new ValueEventListener() {
        @Override
        public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
            billingReady = true;
            try {
                // A null or non-numeric value throws inside the try, and paidCoins keeps its
                // previous value.
                paidCoins = Integer.parseInt("" + dataSnapshot.getValue());
            } catch (Exception ignored) {

            }
        }

        @Override
        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

        }
    };

    /**
     * A missing permission uses request code 21, and the picker uses REQUEST_STORAGE (42), so the
     * two results can be told apart.
     */
    public void sendimage(View view) {
        if (hasStoragePermission) {
            try {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_STORAGE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(MainActivity.this, "다시 시도해 주세요. 이 메세지가 반복될 경우 앱을 재실행하면 될 수도 있습니다.", Toast.LENGTH_SHORT).show();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CODE_PERMISSION_MESSAGE);
        }
    }

    public void settings_apply(View view) {
        settingsLayout.setVisibility(View.GONE);
    }

    public void show_friends_list(View view) {
        drawerLayout.setVisibility(View.GONE);
        friendsListLayout.setVisibility(View.VISIBLE);
        newFriendBoardLayout.setVisibility(View.GONE);
        requestListLayout.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        resetTitles();
    }

    /**
     * Checks run in this order: an error shows a toast, a ban or end returns silently, and the
     * panel opens only when billingReady, initDone and a non-empty adId all hold.
     */
    public void show_navi_request(View view) {
        if (hasError) {
            Toast.makeText(MainActivity.this, "오류로 일시적으로 중단되었습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isBanned || isEnded) {
            return;
        }
        if (billingReady) {
            if (initDone) {
                if (adId != null && !adId.equals("")) {
                    drawerLayout.setVisibility(View.GONE);
                    friendsListLayout.setVisibility(View.GONE);
                    newFriendBoardLayout.setVisibility(View.GONE);
                    requestListLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void show_newfriends_list(View view) { //채팅
        // Runs before the early returns, so every tap advances checkCount.
        checkBanStatus();
        if (hasError) {
            Toast.makeText(MainActivity.this, "오류로 일시적으로 중단되었습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Age 0 means it has not been set yet.
        if (myAge == 0) {
            Toast.makeText(this, "메뉴-대화명설정에서 나이를 설정해주세요", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isBanned || isEnded) {
            return;
        }
        if (billingReady) {
            if (initDone) {
                if (adId != null && !adId.equals("")) {
                    drawerLayout.setVisibility(View.GONE);
                    friendsListLayout.setVisibility(View.GONE);
                    newFriendBoardLayout.setVisibility(View.VISIBLE);
                    requestListLayout.setVisibility(View.GONE);
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                    String titleAge;

                    // gender must be non-null here. Any value other than "w" is shown as male.
                    if (gender.equals("w")) {
                        genderText.setText("성별:여자");
                    } else {
                        genderText.setText("성별:남자");
                    }
                    // For example, myAge 25 gives "나이:25살".
                    titleAge = new StringBuilder().append("나이:").append(myAge).append("살").toString();
                    String introString = "자기소개:" + myIntro;
                    ageView.setText(titleAge);
                    introLabel.setText(introString);

                    if (!profilePhotoPath.equals("")) {
                        // profilePhotoPath is used as a local file path, and the image is shown only when
                        // that file exists.
                        if (new File(profilePhotoPath).exists()) {
                            newFriendImage.setImageURI(Uri.parse(profilePhotoPath));
                        }
                    }
                    saveProfile();
                }
            }
        }
    }

    public void show_ranchat(View view) { //랜덤채팅메뉴
        drawerLayout.setVisibility(View.VISIBLE);
        friendsListLayout.setVisibility(View.GONE);
        newFriendBoardLayout.setVisibility(View.GONE);
        requestListLayout.setVisibility(View.GONE);
        attachFriendListeners();
    }

    /**
     * adId must be set before this is called. Each child key gets its own listener.
     */
    public final void registerProfileListeners() {
        database.child(adId).child("myphoto").addValueEventListener(photoListener);
        database.child(adId).child("myintro").addValueEventListener(introListener);
        database.child(adId).child("myage").addValueEventListener(pointsListener);
        database.child(adId).child("mynick").addValueEventListener(nickListener);
        database.child(adId).child("bannedfor").addValueEventListener(banReasonListener);
        database.child(adId).child("bannedformoment").addValueEventListener(banListener);
        database.child(adId).child("bannedforever").addValueEventListener(banStateListener);
        database.child(adId).child("totalcoin").addValueEventListener(coinListener);
        database.child(adId).child("freecoin").addValueEventListener(freeCoinListener);
        database.child(adId).child("cashcoin").addValueEventListener(cashCoinListener);
        database.child(adId).child("gencoin").addValueEventListener(compensationListener);
        database.child(adId).child("gender").addValueEventListener(genderListener);
        database.child(adId).child("message").addValueEventListener(messageListener);
        database.child(adId).child("imagenaryroom").addValueEventListener(imaginaryRoomListener);
    }

    /**
     * Once isBanned is set it is never cleared here. While initDone and banned, the announcement is
     * appended on every call, not just the checking ones.
     */
    public final void checkBanStatus() {
        // On every other call, look for the encoded local address or the user id in the ban list
        if (checkCount % 2 == 0) {
            if (!isBanned) {
                for (String bannedKey : bannedUserKeys) {
                    // The encrypted address counts only when it is neither "0" nor empty, so a
                    // blank or placeholder result cannot match a list entry.
                    if (!cipher.encrypt(myEncryptedIp).equals("0")) {
                        if (!cipher.encrypt(myEncryptedIp).equals("")) {
                            if (cipher.encrypt(myEncryptedIp).equals(bannedKey)) {
                                isBanned = true;
                                break;
                            }
                        }
                    }
                    // An empty bannedUid never bans, even if the key list holds an empty string.
                    if (bannedUid.equals(bannedKey)) {
                        if (!bannedUid.equals("")) {
                            isBanned = true;
                            break;
                        }
                    }
                }
            }
        }
        if (initDone) {
            if (isBanned) {
                messages.add(new ChatForm("", "", "", "1", "announcement", "영구 정지되었습니다.\n" + banReason));
                chatMessageAdapter.notifyDataSetChanged();
            }
        }
        // Incremented even when isBanned is already true, so the parity keeps advancing.
        checkCount++;
    }

    public final void saveProfile() {
        // Nothing is written while profileKey is empty. The path is profiles/gender/profileKey.
        if (!profileKey.equals("")) {
            profileDb.child("profiles").child(gender).child(profileKey).addListenerForSingleValueEvent(profileListener);
        }
    }

    /**
     * A null argument means the cache directory. Only files are deleted, and subdirectories are
     * emptied but left in place.
     */
    public final void deleteFilesRecursively(File dir) {
        if (dir == null) {
            dir = getCacheDir();
        }
        if (dir == null) return;
        // listFiles returns null for a non-directory or an I/O error. The resulting exception is
        // swallowed, along with any other failure.
        File[] files = dir.listFiles();

        try {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteFilesRecursively(files[i]);
                } else {
                    files[i].delete();
                }
            }
        } catch (Exception e) {}
    }

    // Read by NetworkChangeReceiver: set while its network-lost notice is up.
    public boolean isAlertShown;
    // Read by MainInitTask.
    public static String userprofile;
    // Adids whose request photo is already stored (other_request_adid_* files), kept apart from otherAdidList.
    public ArrayList<String> otherRequestAdidList;
    // Set when the partner leaves ("off") or the chat is reset.
    public String partnerState = "";

    // The success listener of a friend photo download; HideLoadingSuccessListener and
    // HideLoadingFailureListener reach the activity through it.
    public abstract class DownloadSuccessListener implements OnSuccessListener<Object> {
        public final MainActivity activity;

        public DownloadSuccessListener(MainActivity activity) {
            this.activity = activity;
        }
    }

    // Accessors the chat-room listener (chatListener) reads and writes the activity's state through.
    public static String getChatRoomKey(MainActivity activity) {
        return activity.chatRoomKey;
    }

    public static ArrayList<String> getPairDeviceIds(MainActivity activity) {
        return activity.pairDeviceIds;
    }

    public static ArrayList<String> getSentMessageKeys(MainActivity activity) {
        return activity.sentMessageKeys;
    }

    public static int getGenCoins(MainActivity activity) {
        return activity.genCoins;
    }

    public static int setGenCoins(MainActivity activity, int value) {
        activity.genCoins = value;
        return value;
    }

    public static int getCompensationAmount(MainActivity activity) {
        return activity.compensationAmount;
    }

    public static int setCompensationAmount(MainActivity activity, int value) {
        activity.compensationAmount = value;
        return value;
    }

    public static String getFriendGate(MainActivity activity) {
        return activity.friendGate;
    }

    public static String setFriendGate(MainActivity activity, String value) {
        activity.friendGate = value;
        return value;
    }

    public static String setFriendDb(MainActivity activity, String value) {
        activity.friendDb = value;
        return value;
    }

    public static int setFreeCoins(MainActivity activity, int value) {
        activity.freeCoins = value;
        return value;
    }

    // The coin given back when a friend request reaches an already registered friend.
    public static int getReturnedCoins(MainActivity activity) {
        return 1;
    }

    // The null check the compiler puts before an outer-instance access.
    public static void ensureCreditEnabledOrDeny(MainActivity activity) {
        java.util.Objects.requireNonNull(activity);
    }

    public static boolean setMatching(MainActivity activity, boolean value) {
        activity.isMatching = value;
        return value;
    }

    public static boolean setMatchFound(MainActivity activity, boolean value) {
        activity.matchFound = value;
        return value;
    }

    public static boolean setWaiting(MainActivity activity, boolean value) {
        activity.isWaiting = value;
        return value;
    }

    public static boolean isSearching(MainActivity activity) {
        return activity.isSearching;
    }

    public static boolean setChatPaused(MainActivity activity, boolean value) {
        activity.chatPaused = value;
        return value;
    }

    public static void setPartnerState(MainActivity activity, String state) {
        activity.partnerState = state;
    }

    public void setPhotoFile(File file) {
        photoFile = file;
    }

    // Run when the partner's "connected" notice arrives (refreshChat) and when a room is
    // opened or joined (updateRoomViews): the chat list shows the new state.
    public void updateChatState() {
        chatMessageAdapter.notifyDataSetChanged();
    }

    public void updateRoomViews() {
        chatMessageAdapter.notifyDataSetChanged();
    }

    // After a posted profile is cancelled: the new-friend page is shown again.
    public void refreshProfileViews() {
        show_newfriends_list(null);
    }
}

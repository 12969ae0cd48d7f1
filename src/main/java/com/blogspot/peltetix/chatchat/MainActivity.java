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

import c.b.c.g_2;
import c.b.c.j_2;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.chat.AesCipher;
import app.chat.ChatForm;
import app.chat.FriendAdapter;
import app.chat.NewFriendAdapter;
import app.chat.PictureInfo;
import app.chat.PurchaseHandler;
import app.chat.TokenContinuation;
import app.chat.core.common.UserProfile;
import d.d.c.a0.h0;
import d.d.c.n.e_2;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

// Shared state of MainActivity: view references, preference and database handles,
// and the counters and flags used by the screen.
public class MainActivity extends j_2 {
    /**
     * This is static, so one value is shared by every MainActivity instance in the process and
     * survives the activity being recreated. It starts as an empty string rather than null, so it
     * can be read or compared before anything assigns it.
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
    public HashMap<Integer, PictureInfo> friendSlots;
    public d.d.c.a0.i_2 auth;
    public TextView ageView;
    public InputMethodManager inputMethodManager;
    public HashMap<Long, String> nicknamesById;
    public d.d.c.s.i_2 cloudFunctions;
    public TextView genderText;
    public PurchaseHandler billingClient;
    public HashMap<String, String> downloadedImagePaths;
    public ArrayList<ChatForm> messages;
    public TextView coinLabel;
    public List<SkuDetails> skuDetailsList;
    public HashMap<Long, String> nameByTime;
    public ArrayList<String> emojiList;
    public TextView coinTextView;
    public Handler handler;
    public ArrayList<String> bannedWords;
    public TextView coinText;
    public LinearLayout genderLayout;
    public ArrayList<String> bannedWords2;
    public TextView approvalText;
    public EditText messageInput;
    public HashMap<String, Integer> counterByName;
    public TextView errorTextView;
    public SharedPreferences.Editor prefsEditor;
    public ArrayList<String> messageList;
    public TextView statusText;
    public ListView chatListView;
    public ArrayList<Integer> indexList;
    public TextView lookingForText;
    public LinearLayout friendListNavi2;
    public HashMap<Integer, Integer> codeToIndex;
    public boolean isFeatureEnabled;
    public TextView requestCountLabel;
    public LinearLayout friendsListLayout;
    public HashMap<Long, String> imageUrlsByUserId;
    public boolean isAllowed;
    public TextView pointTextView;
    public LinearLayout friendListNavi3;
    public ArrayList<String> keyList;
    public ArrayList<String> blockedIds;
    public TextView profileKeyText;
    public Runnable firstRetryTask;
    public CheckBox friend1CheckBox;
    public Runnable clearRunnable;
    public CheckBox friend2CheckBox;
    public Runnable periodicTask;
    public CheckBox friend3CheckBox;
    public Runnable statusRunnable;
    public int myAge;
    public CheckBox friend4CheckBox;
    public g_2 productDialog;
    public CheckBox friend5CheckBox;
    public Bundle savedState;
    public CheckBox friend6CheckBox;
    public CheckBox friend7CheckBox;
    public EditText friendNameInput;
    public RecyclerView recyclerView;
    public ImageView backImage;
    public NewFriendAdapter newFriendAdapter;
    public ImageView cameraImage;
    public ArrayList<UserProfile> newFriendList;
    public ImageView settingsImage;
    public ArrayList<String> blockedUsers;
    public int genCoins;
    public ImageView friendImage;
    public HashMap<String, Integer> idIndexMap;
    public int randomInterval;
    public boolean billingReady;
    public ImageView profileImage;
    public int roomIndex;
    public boolean autoMatch;
    public ImageView newFriendImage;
    public Uri photoUri;
    public ImageView genImage;
    public String cachedPhotoIdentifier;
    public Menu optionsMenu;
    public Switch firstSwitch;
    public h0 authToken;
    public Switch notifySwitch;
    public TokenContinuation handleIdTokenTask;
    public Switch pushSwitch;
    public long lastMessageTime;
    public File photoFile;
    public LinearLayout coinLayout;
    public ArrayList<String> nameList;
    public long lastTime;
    public Bitmap avatarBitmap;
    public ImageView newFriendButton;
    public RecyclerView requestRecyclerView;
    public long joinTime;
    public ConstraintLayout toolbarLayout;
    public ArrayList<UserProfile> friendList;
    public ImageView newFriendProfile;
    public TextView introLabel;
    public FriendAdapter friendAdapter;
    public String gender;
    public ImageView addImage;
    public TextView friend1Label;
    public ArrayList<String> alphabetList;
    public String deviceId;
    public ImageView likeImage;
    public TextView friend2Label;
    public String fontName;
    public ProgressBar progressBar;
    public TextView friend3Label;
    public String countryName;
    public Vibrator vibrator;
    public TextView friend4Label;
    public ArrayList<String> candidateNames;
    public String nickname;
    public AnimationDrawable blinkAnim;
    public TextView friend5Label;
    public SharedPreferences prefs;
    public String partnerNickname;
    public AnimationDrawable blinkAnimation;
    public TextView friend6Label;
    public FirebaseAnalytics firebaseAnalytics;
    public String trimmedLast;
    public AnimationDrawable loadingAnim;
    public ImageView reportImage;
    public e_2 database;
    public String pendingText;
    public LinearLayout layout1;
    public TextView friendName;
    public e_2 inventoryHelper;
    public LinearLayout stateLayout;
    public TextView friendAge;
    public e_2 checkerRef;
    public String dbName;
    public LinearLayout approvalLayout;
    public TextView ageText;
    public e_2 presenceRef;
    public String imaginaryRoomName;
    public LinearLayout bottomLayout;
    public TextView genderText2;
    public e_2 chatRoomReference;
    public String partnerName;
    public CustomEditText chatInput;
    public TextView timeText;
    public ArrayList<String> blockList;
    public e_2 chatRoomsRef;
    public String lastMessage;
    public TextView introText;
    public Button refreshButton;
    public ArrayList<String> candidateUuids;
    public e_2 connectionRef;
    public TextView requestText;
    public ConstraintLayout chatPageLayout;
    public ArrayList<String> recentIds;
    public e_2 falseGenderRef;
    public TextView messageCountText;
    public Random random;
    public ArrayList<Integer> requestCodes;
    public e_2 profileDb;
    public TextView visitText;
    public LinearLayout contentLayout;
    public ArrayList<Long> userIds;
    public e_2 cacheHelper;
    public TextView likeText;
    public AesCipher cipher;
    /**
     * The room name starts with this fixed value until it is reassigned.
     */
    public String roomName = "ChatRoom1873";
    public int counter = 0;
    public long elapsedTime = 0L;
    /**
     * phase, mode and level are bytes, so they only hold -128 to 127. Adding 1 to 127 wraps to
     * -128 without an error.
     */
    public byte phase = 0;
    public byte mode = 0;
    public byte level = 0;
    public boolean active = true;
    public boolean isReady = true;
    public boolean friendAdded = false;
    public boolean canSend = true;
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
    public String lastTimestamp = "";
    public long lastPing = 0L;
    public int coinsSpent = 0;
    /**
     * The default timeout is 60, counted in seconds.
     */
    public int timeoutSeconds = 60;
    public boolean genderFilter = false;
    public boolean hasRequest = false;
    public boolean isEnded = false;
    public String partnerLang = "";
    public String msgCipher = "";
    public String currentText = "";
    public String draftText = "";
    public String gender2 = "";
    public String localIp = "";
    public long lastPing2 = 0L;
    public int chatCount = 0;
    public int vipCount = 0;
    public int setVipCount = 0;
    /**
     * Pages are counted from 1, not 0.
     */
    public int pageNumber = 1;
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
    public boolean isMatching = false;
    public boolean isChatReady = false;
    public boolean isCancelled = false;
    public boolean hasNewRequest = false;
    public boolean isBanned = false;
    public boolean visible = true;
    public boolean blockedPending = false;
    public boolean canShowAds = false;
    public boolean listOnly = false;
    public boolean isBusy = false;
    public boolean isAnnouncing = false;
    public boolean darkMode = false;
    public boolean hasStoragePermission = false;
    public boolean hasStorageWritePermission = false;
    public boolean hasCameraPermission = false;
    public boolean photoGranted = false;
    public boolean storagePermissionGranted = false;
    public boolean cameraPermissionGranted = false;
    public int firstNameCount = 0;
    /**
     * This is the default greeting text, set before any preference or user input replaces it.
     */
    public String greeting = "안녕하세요!";
    public String lastSentText = "";
    public long lastLoginTime = 0L;
    public boolean firstTapDone = true;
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
}

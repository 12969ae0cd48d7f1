package com.blogspot.peltetix.chatchat;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.g_2;
import c.b.c.j_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.chat.ActionClickListener;
import app.chat.ActivityBoundCallbackA;
import app.chat.ActivityBoundCallbackB;
import app.chat.ActivityHolder2;
import app.chat.AdIdFetchTask;
import app.chat.AesCipher;
import app.chat.AutoConnectToggleListener;
import app.chat.ChatActionClickListener;
import app.chat.ChatForm;
import app.chat.ChatMessageAdapter;
import app.chat.CloseBannerClickListener;
import app.chat.CoinShopDialogListener;
import app.chat.ConnectedVibrateRunnable;
import app.chat.ConnectionStartTask;
import app.chat.DarkModeToggleListener;
import app.chat.DeleteDialogClickListener;
import app.chat.ErrorDialogHandler;
import app.chat.FriendAdapter;
import app.chat.LocalIpReporter;
import app.chat.MainInitTask;
import app.chat.MatchChecker;
import app.chat.MenuClick2;
import app.chat.MenuClick3;
import app.chat.MenuClick4;
import app.chat.MenuClick5;
import app.chat.MenuClick6;
import app.chat.MenuClick7;
import app.chat.MenuClick8;
import app.chat.NetworkChangeReceiver;
import app.chat.NetworkReconnectTask;
import app.chat.NewFriendAdapter;
import app.chat.Option3ClickListener;
import app.chat.Option4ClickListener;
import app.chat.Option5ClickListener;
import app.chat.PeerIdCollector;
import app.chat.PhotoDeleteDialogListener;
import app.chat.PictureInfo;
import app.chat.PlannerClickListener;
import app.chat.PurchaseHandler;
import app.chat.PurchasesUpdatedListener;
import app.chat.RequestItemClickListener;
import app.chat.SelectOptionOneClickListener;
import app.chat.SelectOptionTwoClickListener;
import app.chat.SkuQueryListener;
import app.chat.SpacingDecoration;
import app.chat.TouchPositionListener;
import app.chat.UserProfile;
import app.chat.VibrationToggleListener;
import app.chat.WebViewHideListener;

import d.d.c.a0.i_2;
import d.d.c.n.e_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends j_2 {
    public HashMap<Integer, PictureInfo> friendSlots;
    public i_2 auth;
    public TextView digitLabel6;
    public InputMethodManager inputMethodManager;
    public HashMap<Long, String> nicknamesById;
    public d.d.c.s.i_2 cloudFunctions;
    public TextView digitLabel7;
    public PurchaseHandler billingClient;
    public HashMap<String, String> downloadedImagePaths;
    public ArrayList<ChatForm> messages;
    public TextView countTextView;
    public HashMap<Long, String> imageUrlsByUserId;
    public ArrayList<String> blockedUsers;
    public TextView dateTextView;
    public Handler handler;
    public ArrayList<String> filteredPartners;
    public TextView lookingForText;
    public LinearLayout editFriendNameLayout;
    public ArrayList<String> blockedIds;
    public TextView friend1Label;
    public EditText friendNameInput;
    public HashMap<String, Integer> idIndexMap;
    public TextView friend2Label;
    public SharedPreferences.Editor prefsEditor;
    public ArrayList<String> keyList;
    public TextView friend3Label;
    public ListView chatListView;
    public ArrayList<Integer> indexList;
    public TextView friend4Label;
    public LinearLayout isTextingLayout;
    public HashMap<Integer, Integer> codeToIndex;
    public TextView friend5Label;
    public LinearLayout genderLayout;
    public HashMap<Long, String> nameByTime;
    public boolean connected;
    public TextView friend6Label;
    public LinearLayout coinLayout;
    public ArrayList<String> bannedWords;
    public TextView errorTextView;
    public Runnable firstRetryTask;
    public ArrayList<String> messageList;
    public CheckBox friend1CheckBox;
    public Runnable newFriendAgeText;
    public CheckBox friend2CheckBox;
    public Runnable newFriendGenderText;
    public CheckBox friend3CheckBox;
    public Runnable clearRunnable;
    public CheckBox autoScrollCheckBox;
    public g_2 dialog;
    public CheckBox friend5CheckBox;
    public CheckBox friend6CheckBox;
    public CheckBox friend7CheckBox;
    public EditText changeFriendNameEdit;
    public RecyclerView chatList;
    public ImageView avatarImage;
    public NewFriendAdapter chatAdapter;
    public ImageView friendIcon2;
    public ArrayList<UserProfile> chatItems;
    public ImageView backImage;
    public ArrayList<String> otherAdidList;
    public ImageView fourthImageView;
    public HashMap<String, Integer> counterByName;
    public ImageView friendIcon5;
    public ImageView cameraImage;
    public ImageView profileImage;
    public String imageUrl;
    public Menu optionsMenu;
    public Switch firstSwitch;
    public Switch pushSwitch;
    public ChatMessageAdapter chatAdapter2;
    public Switch notifySwitch;
    public long currentTimestamp;
    public LinearLayout bottomLayout;
    public ArrayList<String> blockedUsers2;
    public long coinCount;
    public Bitmap avatarBitmap;
    public ImageView settingsImage;
    public RecyclerView chatList2;
    public long lastRequestTime;
    public ConstraintLayout addBoxLayout;
    public ArrayList<UserProfile> allMessages;
    public ImageView progressImageView;
    public TextView statusText;
    public FriendAdapter requestAdapter;
    public String uuid;
    public ImageView animationImage;
    public TextView friendListNavi2;
    public ArrayList<String> bannedWords2;
    public String imageKey;
    public ImageView cameraButton;
    public TextView friendListNavi3;
    public String noticeText;
    public ProgressBar progressBar;
    public TextView coinLabel;
    public String cachedAdid;
    public Vibrator vibrator;
    public TextView ageView;
    public ArrayList<String> alphabetList;
    public String myUid;
    public AnimationDrawable blinkAnimation;
    public TextView genderText;
    public SharedPreferences prefs;
    public String fromAddress;
    public AnimationDrawable typingAnimation;
    public TextView introLabel;
    public FirebaseAnalytics analytics;
    public String slotKey;
    public AnimationDrawable blinkAnim;
    public ImageView newFriendImage;
    public e_2 chatRoomReference;
    public LinearLayout drawerLayout;
    public TextView approvalText;
    public e_2 falseGenderRef;
    public LinearLayout friendsListLayout;
    public TextView requestCountLabel1;
    public e_2 checkerRef;
    public LinearLayout chatLayout;
    public TextView countText;
    public e_2 cacheHelper;
    public String currentRoom;
    public LinearLayout contentLayout;
    public TextView pointTextView;
    public e_2 chatRoomsRef;
    public CustomEditText messageInput;
    public TextView coinTextView;
    public ArrayList<String> nameList;
    public e_2 inventoryHelper;
    public String gender;
    public TextView digitLabel1;
    public Button refreshButton;
    public ArrayList<String> candidateNames;
    public e_2 connectionRef;
    public TextView coinText2;
    public ConstraintLayout contentLayout2;
    public ArrayList<String> emojiList;
    public e_2 presenceRef;
    public TextView digitLabel3;
    public Random random;
    public ArrayList<Integer> colorIndices;
    public e_2 database;
    public TextView digitLabel4;
    public LinearLayout macBox;
    public ArrayList<Long> timestamps;
    public e_2 profileDb;
    public TextView digitLabel5;
    public AesCipher cipher;
    public String roomName = "ChatRoom1873";
    public String roomId = "";
    public String timestamp = "";
    public long startTime = 0L;
    public boolean isMatching = false;
    public boolean isWaiting = false;
    public String errorMessage = "";
    public int pageIndex = 1;
    public byte requestState = 0;
    public int currentVersion = 0;
    public long lastShot = 0L;
    public int pageSize = 20;
    public byte matchState = 0;
    public boolean hasStoragePermission = false;
    public boolean hasStorageWritePermission = false;
    public boolean hasCameraPermission = false;
    public boolean isBanned = false;
    public boolean isSearching = false;
    public boolean isPaused = false;
    public boolean vibrationEnabled = true;
    public boolean darkMode = false;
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
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registered at most once per activity instance; the null check stops a second
            // registration.
            registerReceiver(receiver = new NetworkChangeReceiver(this), intentFilter);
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
        purchaseHandler.client = playClient;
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
        prefs = c.v.a.a(this);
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
            uuid = newUuid;
        } else uuid = prefs.getString("UUID", "");
        imaginaryRoom = prefs.getBoolean("imagenaryroom", false);

        // Initialize Firebase components
        analytics = FirebaseAnalytics.getInstance(this);
        auth = d.d.c.a0.d_2.b().d();
        checkerRef = d.d.c.n.h_2.a().d();
        cacheHelper = d.d.c.n.h_2.c(c.v.b_2.e("5")).d();
        chatRoomsRef = d.d.c.n.h_2.c(c.v.b_2.e("2")).d();
        inventoryHelper = d.d.c.n.h_2.c(c.v.b_2.e("3")).d();
        connectionRef = d.d.c.n.h_2.c(c.v.b_2.e("4")).d();
        presenceRef = d.d.c.n.h_2.c(c.v.b_2.e("1")).d();
        chatRoomReference = d.d.c.n.h_2.c(c.v.b_2.e("f1")).d();
        falseGenderRef = d.d.c.n.h_2.c(c.v.b_2.e("f2")).d();
        database = d.d.c.n.h_2.c(c.v.b_2.e("u")).d();
        profileDb = d.d.c.n.h_2.c("https://profiles-db.example/").d();

        // Cloud Functions instance for the us-central1 region
        d.d.a.b.m.i_2<Void> initTask = d.d.c.s.i_2.h;
        d.d.c.c_2 firebaseApp = d.d.c.c_2.c();
        // Fails fast if Firebase was not initialized before this activity starts.
        d.c.a.a.e_2.m(firebaseApp, "You must call FirebaseApp.initializeApp first.");
        firebaseApp.a();
        d.d.c.s.j_2 functionsComponent = firebaseApp.d_5.a(d.d.c.s.j_2.class);
        // The Functions component must be registered with the app, or this check throws.
        d.c.a.a.e_2.m(functionsComponent, "Functions component does not exist.");
        d.d.c.s.i_2 functions;
        // Lookup and creation happen under one lock on the component. Two callers cannot both miss
        // the cache and build two instances for "us-central1"; the first one created is stored and
        // reused.
        synchronized (functionsComponent) {
            functions = functionsComponent.a.get("us-central1");
            d.d.c.c_2 componentApp = functionsComponent.d;
            componentApp.a();
            String projectId = componentApp.c.g;
            if (functions == null) {
                functions = new d.d.c.s.i_2(functionsComponent.d, functionsComponent.b, projectId, "us-central1", functionsComponent.c);
                functionsComponent.a.put("us-central1", functions);
            }
        }
        cloudFunctions = functions;

        // UI init
        addBoxLayout = findViewById(R.id.addboxLayout);
        progressImageView = findViewById(R.id.progressfox);
        progressBar = findViewById(R.id.progressbardownpic);

        // Initialize Vibrator
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Get EditText view for sending messages
        messageInput = findViewById(R.id.sending_edit_text);
        // Watch text changes in the message input
        messageInput.addTextChangedListener(this.phoneWatcher);

        animationImage = findViewById(R.id.istexting_imagevw);
        cameraButton = findViewById(R.id.loadingim);
        macBox = findViewById(R.id.macrosc);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        lookingForText = findViewById(R.id.lookrn);

        this.drawerLayout = this.findViewById(R.id.whole_layout);

        // Friends list layout
        friendsListLayout = findViewById(R.id.friends_list_layout);

        friendNameInput = findViewById(R.id.addnickname_editText);
        editFriendNameLayout = findViewById(R.id.edit_friend_name);

        isTextingLayout = findViewById(R.id.istextinglayout);

        statusText = findViewById(R.id.navi_friendlist);
        friendListNavi2 = findViewById(R.id.navi_friendlist2);
        friendListNavi3 = findViewById(R.id.navi_friendlist3);
        coinLabel = findViewById(R.id.howtostart);

        chatLayout = findViewById(R.id.find_newfriend_layout);
        ageView = findViewById(R.id.newfriend_age);
        genderText = findViewById(R.id.newfriend_gender);
        introLabel = findViewById(R.id.newfriend_intro);
        newFriendImage = findViewById(R.id.newfriend_image);
        approvalText = findViewById(R.id.pic_grant_textview);

        contentLayout = findViewById(R.id.request_layout);
        requestCountLabel1 = findViewById(R.id.navi_request2);
        countText = findViewById(R.id.navi_request3);
        pointTextView = findViewById(R.id.navi_request4);
        coinTextView = findViewById(R.id.isuploadTV);
        refreshButton = findViewById(R.id.newfriend_refreshbt);

        contentLayout2 = findViewById(R.id.number_auth_layout);
        friend1Label = findViewById(R.id.friend_1);
        friend2Label = findViewById(R.id.friend_2);
        friend3Label = findViewById(R.id.friend_3);
        friend4Label = findViewById(R.id.friend_4);
        friend5Label = findViewById(R.id.friend_5);
        friend6Label = findViewById(R.id.friend_6);
        errorTextView = findViewById(R.id.friend_7);
        digitLabel1 = findViewById(R.id.onbyonT);
        coinText2 = findViewById(R.id.onbytwT);
        digitLabel3 = findViewById(R.id.onbythT);
        digitLabel4 = findViewById(R.id.twbyonT);
        digitLabel5 = findViewById(R.id.twbytwT);
        digitLabel6 = findViewById(R.id.twbythT);
        digitLabel7 = findViewById(R.id.thbyonT);
        countTextView = findViewById(R.id.thbytwT);
        dateTextView = findViewById(R.id.thbythT);

        friend1CheckBox = findViewById(R.id.friend_cb1);
        friend2CheckBox = findViewById(R.id.friend_cb2);
        friend3CheckBox = findViewById(R.id.friend_cb3);
        autoScrollCheckBox = findViewById(R.id.friend_cb4);
        friend5CheckBox = findViewById(R.id.friend_cb5);
        friend6CheckBox = findViewById(R.id.friend_cb6);
        friend7CheckBox = findViewById(R.id.friend_cb7);

        changeFriendNameEdit = findViewById(R.id.change_friendname);

        avatarImage = findViewById(R.id.friend_new1);
        friendIcon2 = findViewById(R.id.friend_new2);
        backImage = findViewById(R.id.friend_new3);
        fourthImageView = findViewById(R.id.friend_new4);
        friendIcon5 = findViewById(R.id.friend_new5);
        cameraImage = findViewById(R.id.friend_new6);
        profileImage = findViewById(R.id.friend_new7);

        genderLayout = findViewById(R.id.gender_layout);
        coinLayout = findViewById(R.id.purchase_progress);

        firstSwitch = findViewById(R.id.switch1);
        pushSwitch = findViewById(R.id.switch2);
        notifySwitch = findViewById(R.id.switch3);
        bottomLayout = findViewById(R.id.settings_layout);
        settingsImage = findViewById(R.id.imageView);
        LinearLayout setOfBaseLayout = findViewById(R.id.setofbase);

        otherAdidList = new ArrayList<String>();
        blockedIds = new ArrayList<String>();
        idIndexMap = new HashMap<String, Integer>();
        messageList = new ArrayList<String>();
        nameList = new ArrayList<String>();
        filteredPartners = new ArrayList<>();
        blockedUsers = new ArrayList<String>();
        candidateNames = new ArrayList<String>();
        timestamps = new ArrayList<Long>();
        indexList = new ArrayList<Integer>();
        bannedWords = new ArrayList<String>();
        keyList = new ArrayList<String>();
        friendSlots = new HashMap<Integer, PictureInfo>();
        downloadedImagePaths = new HashMap<String, String>();
        nicknamesById = new HashMap<>();
        imageUrlsByUserId = new HashMap<>();
        codeToIndex = new HashMap<>();
        random = new Random();
        cipher = new AesCipher("AES_KEY_16_BYTES");
        nameByTime = new HashMap<>();
        emojiList = new ArrayList<String>();
        colorIndices = new ArrayList<Integer>();
        alphabetList = new ArrayList<String>();
        blockedUsers2 = new ArrayList<String>();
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

        keyList.size();

        // New friend RecyclerView
        chatItems = new ArrayList<UserProfile>();
        counterByName = new HashMap<String, Integer>();
        chatList = (RecyclerView) findViewById(R.id.newfriend_recyclerview);
        // Orientation 1 is vertical; the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);
        layoutManager.B1(true);
        layoutManager.C1(true);
        // Adds 5 units of spacing around each friend card.
        chatList.addItemDecoration(new SpacingDecoration(5)); // Item spacing
        // Set the layout manager
        chatList.setLayoutManager(layoutManager);
        chatAdapter = new NewFriendAdapter(this, chatItems);
        chatList.setAdapter(chatAdapter);
        // The click and image callbacks are set after setAdapter; the adapter reads them when
        // items are bound.
        chatAdapter.itemClickListener = new ActivityBoundCallbackA(this);
        chatAdapter.friendImageTarget = new ActivityHolder2(this);

        // Request RecyclerView
        allMessages = new ArrayList<UserProfile>();
        bannedWords2 = new ArrayList<String>();
        chatList2 = findViewById(R.id.request_RCV);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(1, false);
        chatList2.addItemDecoration(new SpacingDecoration(5)); // Item spacing
        // Set the layout manager
        chatList2.setLayoutManager(layoutManager2);
        requestAdapter = new FriendAdapter(this, allMessages);
        chatList2.setAdapter(requestAdapter);
        // Request list callbacks are set the same way, after the adapter is attached.
        requestAdapter.friendRequestClickListener = new RequestItemClickListener(this);
        requestAdapter.deleteOldRequestsListener = new ActivityBoundCallbackB(this);

        // Fetch the advertising id when none is cached
        if ((cachedAdid = prefs.getString("adid", null)) == null) new AdIdFetchTask(MainActivity.this).execute();

        // Chat message list
        messages = new ArrayList<ChatForm>();
        chatAdapter2 = new ChatMessageAdapter(messages);
        chatListView = findViewById(R.id.list_view);
        chatListView.setAdapter(chatAdapter2);

        // Listens for changes under "Banneduser" and passes each snapshot to PeerIdCollector.
        d.d.c.n.l bannedQuery = checkerRef.i("Banneduser");
        PeerIdCollector bannedListener = new PeerIdCollector(this);
        bannedQuery.b(new d.d.c.n.s.b_2(bannedQuery.a_4, bannedListener, bannedQuery.e()));

        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addBoxLayout.setVisibility(View.GONE);

                // The list position is the key into friendSlots; a null entry means that row has
                // no picture. Pictures whose use_gen equals this device's UUID are ignored.
                if (friendSlots.get((Integer) position) != null) {
                    if (!uuid.equals(friendSlots.get((Integer) position).getUse_gen())) {
                        final String string2 = friendSlots.get((Integer) position).getGender();
                        // The gender field must hold a number; it is parsed as a long and appended
                        // to use_gen to form the image key, so "u7" and 42 give "u7" + "42" =
                        // "u742".
                        coinCount = Long.parseLong(string2);
                        imageKey = friendSlots.get((Integer) position).getUse_gen() + coinCount;
                        // A missing path or the value "0" means the picture is not downloaded yet.
                        // A loading toast is shown instead of opening the viewer.
                        if (downloadedImagePaths.get(imageKey) != null && !downloadedImagePaths.get(imageKey).equals("0")) {
                            Intent intent = new Intent(MainActivity.this, SeeDownPic.class);
                            intent.putExtra("downimage", downloadedImagePaths.get(imageKey));
                            nameList.add(downloadedImagePaths.get(imageKey));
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
        if (uuid.equals("test12345678@c.us") || uuid.equals("__ChadronAlwaysEqualString")) {
            // Finish current activity.
            MainActivity.this.finish();
            Toast.makeText(this, "I suppresed \"__ChadronAlwaysEqualString and test12346578@c.us\" " +
                    "if you are employee of google Send me E-mail support@mail.example", Toast.LENGTH_SHORT).show();
        }

        // The notice node is watched with configListener.
        e_2 adminRef = checkerRef.i("notice");
        adminRef.c(configListener);


        // The banned word node is read with wordListener.
        e_2 verificationRef = checkerRef.i("word_banned");
        verificationRef.a(wordListener);

        // OutOfMemoryError is caught on its own so a large frame animation cannot crash startup.
        // Any other failure is ignored silently. In both cases blinkAnimation may stay null.
        try {
            progressImageView.setBackgroundResource(R.drawable.waitfox);
            blinkAnimation = (AnimationDrawable) progressImageView.getBackground();
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "메모리 부족으로 대기중 이미지를 가져오지 못 했습니다.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

        // Same guard for the typing animation; typingAnimation may stay null after a failure.
        try {
            animationImage.setBackgroundResource(R.drawable.ontexting_list);
            typingAnimation = (AnimationDrawable) animationImage.getBackground();
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "메모리가 부족하여 \"입력중...\" 이미지가 동작하지 않습니다.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

        // Same guard; the loading animation starts right away, and blinkAnim may stay null if
        // loading the frames fails.
        try {
            cameraButton.setBackgroundResource(R.drawable.loading_list);
            blinkAnim = (AnimationDrawable) cameraButton.getBackground();
            blinkAnim.start();
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "메모리 부족으로 \"Loading\" 이미지가 동작하지 않습니다.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
        // Set default candidate names
        candidateNames.add("null");
        candidateNames.add("null");
        // Load vibration preference from SharedPreferences
        vibrationEnabled = prefs.getBoolean("vivetf", true);
        Toast.makeText(this, "서버 정보를 받아오는 중 입니다.", Toast.LENGTH_SHORT).show();
        // Created on the main thread during onCreate, so anything posted to this handler runs on
        // the UI thread.
        handler = new Handler();

        // Set OnClick listeners for buttons
        digitLabel1.setOnClickListener(new ActionClickListener(this));
        coinText2.setOnClickListener(new MenuClick2(this));
        digitLabel3.setOnClickListener(new MenuClick3(this));
        digitLabel4.setOnClickListener(new MenuClick4(this));
        digitLabel5.setOnClickListener(new MenuClick5(this));
        digitLabel6.setOnClickListener(new MenuClick6(this));
        digitLabel7.setOnClickListener(new MenuClick7(this));
        countTextView.setOnClickListener(new MenuClick8(this));
        dateTextView.setOnClickListener(new ChatActionClickListener(this));

        refreshFriendLabels();

        // Set OnClick listeners for the item click
        friend1Label.setOnClickListener(new SelectOptionOneClickListener(this));
        friend2Label.setOnClickListener(new SelectOptionTwoClickListener(this));
        friend3Label.setOnClickListener(new Option3ClickListener(this));
        friend4Label.setOnClickListener(new Option4ClickListener(this));
        friend5Label.setOnClickListener(new Option5ClickListener(this));
        friend6Label.setOnClickListener(new DeleteDialogClickListener(this));
        errorTextView.setOnClickListener(new PlannerClickListener(this));

        attachFriendListeners();

        // Load and show the gender layout if not specified
        gender = prefs.getString("gender", "null");
        // The string "null" is the stored default, meaning no gender has been chosen yet, so the
        // picker is shown.
        if (gender.equals("null")) {
            genderLayout.setVisibility(View.VISIBLE);
        }

        newFriendGenderText = new NetworkReconnectTask(this);
        firstRetryTask = new ConnectedVibrateRunnable(this);
        newFriendAgeText = new ConnectionStartTask(this);
        clearRunnable = new MatchChecker(this);

        // The dialog reports the clicked position in this array, so reordering the entries changes
        // what each click means to CoinShopDialogListener.
        CharSequence[] sequences = {"15캐쉬코인 충전(친구추가)", "10GEN코인 충전(이성매칭)",
                "25GEN코인 충전(이성매칭)", "70GEN코인 충전(이성매칭)",
                "GEN 코인 추가 획득 찬스", "결제 오류 발생시 클릭"};

        g_2.a builder = new g_2.a(this);
        AlertController.b_2 params = builder.a;
        params.d = "상품 선택";// Dialog title
        CoinShopDialogListener dialogClick = new CoinShopDialogListener(this); // Item click listener

        // p holds the item labels and r the listener that receives the clicked position.
        params.p = sequences;
        params.r = dialogClick;

        dialog = builder.a();

        ArrayList<String> stringArrayList = new ArrayList<String>();
        // The saved ban list is a JSON array of strings. If it is malformed, the entries read
        // before the error are kept and the rest are dropped. A missing list leaves blockedUsers2
        // empty.
        final String savedList = c.v.a.a(this).getString("newfriendbanlist", null);
        if (savedList != null) {
            try {
                JSONArray jsonArray = new JSONArray(savedList);
                // optString turns non-string elements into their text form rather than failing.
                for (int i = 0; i < jsonArray.length(); ++i) {
                    stringArrayList.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        blockedUsers2 = stringArrayList;
        blockedUsers2.toString();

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
        connected = prefs.getBoolean("auto_connect", false);
        if (prefs.getBoolean("macboxup", false)) {
            dropTableSequentially();
            prefsEditor.putBoolean("macboxup", true);
            prefsEditor.apply();
        }

        // Initiate setting codes
        firstSwitch.setChecked(vibrationEnabled);
        pushSwitch.setChecked(darkMode);
        notifySwitch.setChecked(connected);

        firstSwitch.setOnCheckedChangeListener(new VibrationToggleListener(this));
        pushSwitch.setOnCheckedChangeListener(new DarkModeToggleListener(this));
        notifySwitch.setOnCheckedChangeListener(new AutoConnectToggleListener(this));

        messageInput.setOnClickListener(new CloseBannerClickListener(this));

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

        final long delTime = System.currentTimeMillis();
        // When this was last cleared; 0 if never.
        long nowTime = prefs.getLong("profile_del_time", 0L);

        // Cached peer images are cleared once every 30 minutes.
        boolean delete = delTime - nowTime > 1800000;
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
        File Dir_2 = new File(requestPath);

        try {
            for (File file : Dir_2.listFiles()) {
                String fileName = file.getName();
                String filePath = file.getPath();
                File fileObject = new File(filePath);

                if (fileObject.exists() && fileName.contains("other_request_adid_")) {
                    if (delete) {
                        fileObject.delete();
                    } else {
                        String adid = fileName.substring(
                                fileName.indexOf("other_request_adid_") + 19, fileName.indexOf("."));
                        otherAdidList.add(adid);
                    }
                }
            }
        } catch (NullPointerException e) {
        }

        String downPath = getFilesDir().toString();
        Dir_2 = new File(downPath);

        try {
            for (File file : Dir_2.listFiles()) {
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

        Button adCloseButton = (Button) findViewById(R.id.adclosebt);
        adCloseButton.setOnClickListener(new WebViewHideListener(this));

        // The notice text is HTML, so line breaks and the yellow font tags are rendered by
        // Html.fromHtml.
        TextView authNumberText = (TextView) findViewById(R.id.auth_number_text);
        String adHtmlString = "<br>여성가족부가 불특정 이용자간 온라인 대화서비스에 대하여 청소년유해 매체물로 결정하였습니다.<br>"+
                "이에 Ntalk은 가이드라인에 따라 <br>1.번호인증(인증문자입력, <font color=yellow>실명인증x</font>)<br>2.대화저장기능(대화,사진 캡쳐가능) <br>3.신고기능을 도입하였습니다.<br><br>"+
                "전화번호는 사용자 식별아이디에 <font color=yellow>암호화되어 보관</font>되며 사용자가 3개월간 접속하지 않으면 삭제합니다. 인증을 하여 서버에 번호가 남아있는 경우 번호인증 없이 접속 가능합니다. <font color=yellow>법적 기준 충족을 위함이며 절대로 다른 용도로는 사용되지 않습니다.</font>";
        authNumberText.setText(Html.fromHtml(adHtmlString));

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

}

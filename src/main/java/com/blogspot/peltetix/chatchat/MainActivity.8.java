package com.blogspot.peltetix.chatchat;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatForm;
import app.chat.ChatMessageAdapter;
import app.chat.HideLoadingFailureListener;
import app.chat.HideLoadingSuccessListener;
import app.chat.PhotoDeleteListener;
import app.chat.PictureInfo;
import app.chat.ToastFailureListener;

import d.d.a.b.m.h_2;
import d.d.c.a0.a0;
import d.d.c.a0.i_2;
import d.d.c.n.e_2;
import d.d.c.n.o;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    public static String sharedText = "";
    public static final Comparator<Integer> ASCENDING_ORDER = new Comparator<Integer>() {
        @Override
        public int compare(Integer integer, Integer t1) {
            // Integer.compare avoids the overflow that subtracting two ints can cause near the
            // ends of the int range.
            return Integer.compare(integer, t1);
        }
    };
    public HashMap<Integer, PictureInfo> friendSlots;
    public i_2 auth;
    public TextView digitLabel6;
    public TextView digitLabel7;
    public HashMap<String, String> downloadedImagePaths;
    public ArrayList<ChatForm> messages;
    public TextView countTextView;
    public ArrayList<String> blockedUsers;
    public TextView dateTextView;
    public ArrayList<Integer> indexList;
    public HashMap<Integer, Integer> codeToIndex;
    public boolean isConnected;
    public boolean isFaceTimeMatch;
    public boolean firstTapDone;
    public boolean isLoggedIn;
    public ImageView profileImage;
    public String currentRoom;
    public ChatMessageAdapter chatAdapter2;
    public Switch notifySwitch;
    public File photoFile;
    public long coinCount;
    public Bitmap avatarBitmap;
    public RecyclerView chatList2;
    public long coinTimestamp;
    public TextView statusText;
    public String deviceId;
    public TextView friendListNavi2;
    public String imageKey;
    public TextView friendListNavi3;
    public String roomKey;
    public ProgressBar progressBar;
    public String adId;
    public SharedPreferences prefs;
    public AnimationDrawable blinkAnim, loadingAnim;
    public e_2 chatRoomReference, falseGenderRef;
    public LinearLayout friendsListLayout;
    public String currentNick;
    public TextView countText;
    public e_2 cacheHelper, chatRoomsRef, inventoryHelper;
    public String shortNick;
    public TextView digitLabel1;
    public e_2 connectionRef;
    public TextView coinText2;
    public e_2 presenceRef;
    public TextView digitLabel3;
    public Random random;
    public e_2 coinsRef;
    public TextView digitLabel4;
    public LinearLayout macBox;
    public TextView digitLabel5;
    public String roomName = "ChatRoom1873";
    public String profileKey = "";
    public String partnerName = "";
    public long lastTimestamp = 0L;
    public int freeCoins = 0, paidCoins = 0, totalCoins = 0, pageNumber = 1;
    public String localIp = "";
    public boolean isMenuVisible = false, hasStoragePermission = false;
    public boolean blockedPending = false;
    public boolean isAllowed = true;
    public boolean canShowAds = false;
    public boolean genderFilter = false, hasRequest = false;
    public boolean isDeleting = false;
    public boolean darkMode = false;
    public boolean isAnnouncing = false;
    public boolean billingReady = false;
    public boolean chatPaused = false;
    public boolean isMatching = false, isChatReady = false, isCancelled = false;
    public String draftText = "";
    public int bufferSize = 0;
    public Boolean compensationPending = Boolean.TRUE;
    public o nickListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 snapshot) {
            // billingReady is set on every callback, even when the snapshot holds no value and
            // publicIp is left as it was.
            billingReady = true;
            try {
                if (snapshot.c() != null) {
                    publicIp = "" + snapshot.c();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }
    };

    public final void grantFreeCoins() {

        //무료 코인은 최대 3개, 24시간이 지나면 3퍼센트 확률로 3개, 30퍼센트 확률로 2개, 67퍼센트 확률로 1개 지급
        long nextTime = coinTimestamp = lastTimestamp - System.currentTimeMillis() + (24 * 60 * 60 * 1000);

        // A lastTimestamp of 0 means no grant has been recorded yet, so the first call always
        // gives 3 coins and starts the 24-hour clock.
        if (lastTimestamp == 0) {
            freeCoins = 3;

            totalCoins = paidCoins + freeCoins;

            lastTimestamp = System.currentTimeMillis();

            //firebase에 저장
            coinsRef.i(adId).i("freecoin").l(freeCoins + "");
            coinsRef.i(adId).i("totalcoin").l(lastTimestamp + "");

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
                    coinsRef.i(adId).i("freecoin").l(freeCoins + "");
                    coinsRef.i(adId).i("totalcoin").l(lastTimestamp + "");
                } else if (val < 32) {
                    freeCoins = 2;
                    Toast.makeText(MainActivity.this, "무료 코인 2개가 지급되었습니다.(30% 확률), 소모되지 않은 코인은 매일 초기화되고 다시 확률에 따라 지급됩니다.", Toast.LENGTH_LONG).show();

                    totalCoins = paidCoins + freeCoins;
                    lastTimestamp = System.currentTimeMillis();
                    coinsRef.i(adId).i("freecoin").l(freeCoins + "");
                    coinsRef.i(adId).i("totalcoin").l(lastTimestamp + "");
                } else {
                    freeCoins = 1;
                    Toast.makeText(MainActivity.this, "무료 코인 1개가 지급되었습니다.(67% 확률), 소모되지 않은 코인은 매일 초기화되고 다시 확률에 따라 지급됩니다.", Toast.LENGTH_LONG).show();

                    totalCoins = paidCoins + freeCoins;
                    lastTimestamp = System.currentTimeMillis();
                    coinsRef.i(adId).i("freecoin").l(freeCoins + "");
                    coinsRef.i(adId).i("totalcoin").l(lastTimestamp + "");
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

        currentRoom = image.getAbsolutePath();

        return image;
    }

    public final void uploadProfileImage(String nick) {
        h_2<Void> k = d.d.c.a0.d_2.b().d().f("profiles/" + adId + "/myprofile.jpg").g();

        k.h(d.d.a.b.m.j_2.a, new PhotoDeleteListener(MainActivity.this));
        k.f(d.d.a.b.m.j_2.a, new ToastFailureListener(MainActivity.this, nick));
    }

    /**
     * While the activity is finishing, the dialog is not shown. The same builder is tried again
     * every 5 seconds for as long as that lasts.
     */
    public final void showDialogSafely(AlertDialog.Builder builder) {
        if (!this.isFinishing()) {
            builder.show();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.showDialogSafely(builder);
                }
            }, 5000L);
        }
    }

    public final e_2 getBoxByIndex(int boxNumber) {
        // 5, 1, 2 and 3 pick their own references. Every other number, including 0 and 4, returns
        // presenceRef.
        return boxNumber == 5 ? cacheHelper
                : (boxNumber == 1
                ? chatRoomsRef
                : (boxNumber == 2 ? inventoryHelper : (boxNumber == 3 ? connectionRef : presenceRef)));
    }

    public final e_2 getBoxByFlag(String state) {
        // Only the exact string "true" selects chatRoomReference. A null state throws
        // NullPointerException.
        return state.equals("true") ? chatRoomReference : falseGenderRef;
    }

    public void loadFriendImage(final int index) {
        // download the photo unless it is already cached

        coinCount = Long.parseLong(friendSlots.get(index).getGender());

        imageKey = friendSlots.get(index).getUse_gen() + coinCount;

        // "0" marks an earlier failed download, so that key is tried again. Any other stored path
        // counts as cached and nothing is fetched.
        if (downloadedImagePaths.get(imageKey) == null || downloadedImagePaths.get(imageKey).equals("0")) {
            i_2 photoRef = auth.f(roomName + "/" + partnerName + "/" + imageKey + ".jpg");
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
            a0 task = photoRef.h(localFile);

            task.u(new d.d.a.b.m.f_2() {
                @Override
                public void d(Object result) {
                    String pathValue = photoFile.getPath();
                    downloadedImagePaths.put(imageKey, pathValue);
                    progressBar.setProgress(100);

                    // The message at the same index as the slot gets the local file path, so both
                    // lists must stay aligned.
                    messages.get(index).setTextme(pathValue);

                    chatAdapter2.notifyDataSetChanged();

                    h_2<Void> k = auth.f(roomName + "/" + partnerName + "/" + imageKey + ".jpg").g();
                    k.h(d.d.a.b.m.j_2.a, new HideLoadingSuccessListener(this));
                    k.f(d.d.a.b.m.j_2.a, new HideLoadingFailureListener(this));

                    progressBar.setVisibility(View.GONE);
                }
            });

            task.t(new d.d.a.b.m.e_2() {
                @Override
                public void c(Exception e) {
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

            pageNumber = referenceIndex;
            attachFriendListener(referenceIndex);
            Intent intent = new Intent(MainActivity.this, Friend_chat_Activity.class);
            intent.putExtra("friendgate", prefs.getString("friend" + referenceIndex + "gate", "null"));
            intent.putExtra("frienddb", prefs.getString("friend" + referenceIndex + "db", "null"));
            intent.putExtra("friendnum", referenceIndex);
            intent.putExtra("deviceid", deviceId);
            intent.putExtra("nickname", prefs.getString("friend" + referenceIndex, "null"));
            intent.putExtra("ip", "" + localIp);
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
            statusText.setText("친구대화방");
            friendListNavi2.setText("친구대화방");
            friendListNavi3.setText("친구대화방");
            statusText.setTextColor(Color.WHITE);
            friendListNavi2.setTextColor(Color.WHITE);
            friendListNavi3.setTextColor(Color.WHITE);
        } catch (NullPointerException ignored) {
        }
    }

    public void assignRandomSlots() {
        firstTapDone = false;
        isLoggedIn = false;
        // Both collections are cleared first. Otherwise codes from the previous round would stay
        // valid next to the new ones.
        indexList.clear();

        codeToIndex.clear();

        macBox.setVisibility(View.VISIBLE);

        digitLabel1.setText("");
        coinText2.setText("");
        digitLabel3.setText("");
        digitLabel4.setText("");
        digitLabel5.setText("");
        digitLabel6.setText("");
        digitLabel7.setText("");
        countTextView.setText("");
        dateTextView.setText("");

        boolean firstTime = true;
        boolean secondTime = true;
        int firstValue = 0;
        int secondValue = 0;

        // 1~9 중 서로 다른 숫자 3개
        while (true) {
            // Draws repeat until three different digits from 1 to 9 are found. Duplicates are
            // redrawn rather than shifted, so each digit stays equally likely. The loop ends with
            // certainty, because 9 values leave room for 3 distinct picks.
            int candidate = random.nextInt(9) + 1;
            if (firstTime) {
                firstValue = candidate;
                firstTime = false;
                continue;
            }
            if (firstValue != candidate && secondTime) {
                secondValue = candidate;
                secondTime = false;
                continue;
            }
            if (firstValue != candidate && secondValue != candidate) {
                // 0~99 중 서로 다른 자리 3개
                int val1 = 0;
                int val2 = 0;
                boolean code1 = true;
                boolean code2 = true;

                // Same scheme for three distinct codes from 0 to 99. Each code becomes a key in
                // codeToIndex that maps back to one digit.
                while (true) {
                    int code = random.nextInt(100);
                    if (code1) {
                        val1 = code;
                        code1 = false;
                        continue;
                    }
                    if (val1 != code && code2) {
                        val2 = code;
                        code2 = false;
                        continue;
                    }
                    if (val1 != code && val2 != code) {
                        codeToIndex.put(val1, firstValue);
                        codeToIndex.put(val2, secondValue);
                        codeToIndex.put(code, candidate);

                        indexList.add(val1);
                        indexList.add(val2);
                        indexList.add(code);

                        // 오름차순 정렬
                        Collections.sort(indexList, ASCENDING_ORDER);

                        showRandomizedDigit(firstValue, val1);
                        showRandomizedDigit(secondValue, val2);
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

    public NetworkInfo getActiveNetworkInfo2() {
        return ((ConnectivityManager) this.getSystemService("connectivity")).getActiveNetworkInfo();
    }

    /**
     * Returns 1 when the file has no orientation tag, and 0 when the stream cannot be opened or
     * read.
     */
    public final int readExifOrientation(Uri uri) throws NullPointerException {
        ContentResolver resolver = this.getApplicationContext().getContentResolver();
        int ort = 0;
        try {
            InputStream stream = resolver.openInputStream(uri);
            try {
                ExifInterface exifInterface = new ExifInterface(stream);
                ort = exifInterface.getAttributeInt("Orientation", 1);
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
            return ort;
        }

        return ort;
    }

    /**
     * Orientation 1, 2 and 3 turn the image by 90, 180 and 270 degrees. Any other value gives a
     * full 360-degree turn. The source bitmap is recycled, so callers must use only the returned
     * bitmap afterwards.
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

        Bitmap resized = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        bmp.recycle();

        return resized;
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
        try {
            avatarBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri), null, options);
        } catch (IOException ignored) {
        }

        if (avatarBitmap != null) {
            float mb = (float) avatarBitmap.getByteCount();
            int w = avatarBitmap.getWidth();
            int h = avatarBitmap.getHeight();

            // shrink to 70% until the bitmap is at most 2.5 MB
            while (mb > 2.5E06) {
                avatarBitmap = Bitmap.createScaledBitmap(avatarBitmap, w * 7 / 10, h * 7 / 10, true);
                mb = (float) avatarBitmap.getByteCount();
                w = avatarBitmap.getWidth();
                h = avatarBitmap.getHeight();
            }
        }

        avatarBitmap = rotateBitmap2(avatarBitmap, orientation);

        long nameIndexer = System.currentTimeMillis();

        Bitmap imageToStore = avatarBitmap;
        String nameIndexer2 = "name" + nameIndexer;
        // The name comes from the current milliseconds, so two saves in the same millisecond would
        // write the same file.
        String fileName = File.separator + nameIndexer2 + ".jpg";
        String directoryPath = getFilesDir().toString();
        File file = new File(directoryPath, fileName);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            imageToStore.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        roomKey = file.getAbsolutePath();

        Intent intent = new Intent(this, ShowImage.class);

        intent.putExtra("toshowimage", roomKey);
        intent.putExtra("filename", nameIndexer2);
        // The result comes back in onActivityResult with request code 98.
        startActivityForResult(intent, 98);
    }
}

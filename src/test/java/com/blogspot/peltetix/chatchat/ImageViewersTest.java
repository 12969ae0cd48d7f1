/*
 * Exercises the photo flow of a friend chat from picking to viewing. preview grants storage, runs
 * sendimage, returns an 8x4 landscape picture as the picker's result, and hands back the intent
 * that starts ShowImage. ShowImage's result has to be delivered to the sender by hand, and then
 * the upload lands in the room. The receiver taps the photo's row to get a SeeDownPic intent for
 * the downloaded file. Each rotation is checked by comparing bitmap width and height, or by the
 * view's rotation when no bitmap could be decoded.
 */
package com.blogspot.peltetix.chatchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo preview ShowImage and the viewer SeeDownPic (map/jobs.md G5), in a friend chat. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewersTest {
    /** FileProvider keeps the roots it read in a static cache, but each test has its own files folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The cache field is static, so it is read with a null target and emptied before each
        // test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aPhotoTurnedInThePreviewIsSentTurnedAndTurnsAgainInTheViewer() throws Exception {
        // The sender and receiver use slots 0 and 1 here.
        Friend_chat_Activity sender = FriendChatTest.open("dev-a", "adid-a", "adid-b", 0);
        Friend_chat_Activity receiver = FriendChatTest.open("dev-b", "adid-b", "adid-a", 1);
        Intent preview = preview(sender);
        ShowImage show = Robolectric.buildActivity(ShowImage.class, preview).setup().get();
        // rotate turns the preview view by 90 degrees.
        show.rotate(null);
        assertEquals(90f, show.findViewById(R.id.display_image).getRotation(), 0f);
        show.send(null);
        assertTrue(show.isFinishing());
        // Robolectric does not route one activity's result to another, so ShowImage's result code
        // and intent are handed to the sender directly.
        shadowOf(sender).receiveResult(preview, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // the landscape picture was sent upright
        assertTrue(sender.photoBitmap.getWidth() < sender.photoBitmap.getHeight());

        // the receiver taps the photo's row and turns it in the viewer
        receiver.listView.performItemClick(null, receiver.messages.size() - 1, 0);
        Intent view = shadowOf(receiver).getNextStartedActivity();
        // The viewer is given the file the receiver downloaded the photo into.
        assertEquals(receiver.downloadFile.getPath(), view.getStringExtra("downimage"));
        SeeDownPic viewer = Robolectric.buildActivity(SeeDownPic.class, view).setup().get();
        assertTrue(viewer.bitmap.getWidth() < viewer.bitmap.getHeight());
        viewer.rotate2(null);
        // rotate2 turns the bitmap itself, so its width and height swap back.
        assertTrue(viewer.bitmap.getWidth() > viewer.bitmap.getHeight());
        viewer.exitseepic(null);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void cancelledPreviewSendsNothing_viewerFallsBackOrReportsAFailedPicture() throws Exception {
        Friend_chat_Activity sender = FriendChatTest.open("dev-c", "adid-c", "adid-d", 0);
        Intent preview = preview(sender);
        ShowImage show = Robolectric.buildActivity(ShowImage.class, preview).setup().get();
        show.cancel(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(show).getResultCode());
        int rows = sender.messages.size();
        shadowOf(sender).receiveResult(preview, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, sender.messages.size());
        assertNull(sender.uploadTask);

        // a file that cannot be read is shown by its URI and the view itself turns
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "downimage1.jpg");
        SeeDownPic viewer = Robolectric.buildActivity(SeeDownPic.class, new Intent().putExtra("downimage", broken.getPath())).setup().get();
        assertNull(viewer.bitmap);
        viewer.rotate2(null);
        assertEquals(90f, viewer.imageView.getRotation(), 0f);
        // so is one outside the folder the provider shares, with no failure toast
        ShadowToast.reset();
        // A path in the cache folder also gives no bitmap, and no failure toast is shown.
        File outside = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downimage2.jpg");
        assertNull(Robolectric.buildActivity(SeeDownPic.class, new Intent().putExtra("downimage", outside.getPath())).setup().get().bitmap);
        assertEquals(0, ShadowToast.shownToastCount());

        // Without a "downimage" extra, the viewer shows its failure toast.
        Robolectric.buildActivity(SeeDownPic.class, new Intent()).setup();
        assertEquals("사진을 불러오는데 실패하였습니다. 상대방에게 재요청하세요.", ShadowToast.getTextOfLatestToast());
    }

    /** Storage allowed, an 8x4 picture picked from the gallery; returns the preview it starts. */
    private static Intent preview(Friend_chat_Activity sender) throws Exception {
        // Grant result 0 is PackageManager.PERMISSION_GRANTED; with it granted, sendimage opens
        // the gallery picker instead of asking.
        sender.onRequestPermissionsResult(21, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        sender.sendimage(null);
        Intent picker = shadowOf(sender).getNextStartedActivityForResult().intent;
        Bitmap bitmap = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns a file Uri as the picked image, and the sender answers by starting ShowImage for
        // the preview.
        shadowOf(sender).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return shadowOf(sender).getNextStartedActivityForResult().intent;
    }
}

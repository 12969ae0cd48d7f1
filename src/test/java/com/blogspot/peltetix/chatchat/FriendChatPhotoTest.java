/*
 * Robolectric test of a photo sent in a friend chat between two Friend_chat_Activity instances
 * opened with swapped ids. The sender grants storage access, picks a picture file and sends it
 * from the ShowImage preview. The receiver's last message row then points at a downloaded file
 * whose bytes match the sender's bitmap as a quality-100 JPEG, and the room's storage folder is
 * left empty.
 */
package com.blogspot.peltetix.chatchat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendChatPhotoTest {
    @Test
    public void photoSentToAFriendIsDownloadedIntoTheRowAndRemovedFromStorage() throws Exception {
        // The two activities are opened with their device ids and adids swapped, so each one chats
        // with the other.
        Friend_chat_Activity sender = FriendChatTest.open("dev-a", "adid-a", "adid-b", 0);
        Friend_chat_Activity receiver = FriendChatTest.open("dev-b", "adid-b", "adid-a", 1);

        // the sender allows storage, picks a picture and presses send on the preview
        sender.onRequestPermissionsResult(21, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        sender.sendimage(null);
        Intent picker = shadowOf(sender).getNextStartedActivityForResult().intent;
        // The picker returns the file written by picture() as its data Uri.
        shadowOf(sender).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Intent preview = shadowOf(sender).getNextStartedActivityForResult().intent;
        ShowImage show = Robolectric.buildActivity(ShowImage.class, preview).setup().get();
        show.send(null);
        // The preview's send result goes back to the sender, which sends the photo; the idle below
        // lets the receiver download it.
        shadowOf(sender).receiveResult(preview, Activity.RESULT_OK, shadowOf(show).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // the receiver's last chat row now points at its downloaded copy
        File local = new File(receiver.messages.get(receiver.messages.size() - 1).getTextme());
        assertEquals(receiver.downloadFile, local);
        assertEquals(local.getPath(), receiver.dlpicpathHashMap.get(receiver.picnameofdb));
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        sender.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, sent);
        // The received bytes equal the sender's bitmap encoded as JPEG at quality 100.
        assertArrayEquals(sent.toByteArray(), Files.readAllBytes(local.toPath()));
        assertEquals(View.GONE, receiver.progressBarDownPic.getVisibility());
        // one-time view: the stored copy is gone once it is downloaded
        File room = new File(receiver.getFilesDir(), "storage/friend/room0");
        assertTrue(room.isDirectory());
        // The room folder still exists, but holds no files after the download.
        assertEquals(0, room.list().length);
    }

    private static File picture() throws Exception {
        // An 8x8 all-red bitmap written as PNG to the cache folder.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

/*
 * Full-screen viewer for a received picture, given as a URI string in the downimage extra.
 * onCreate tries to decode it through a FileProvider URI built from the path. If that yields a
 * bitmap it is shown directly; otherwise the view loads the URI itself and gets pinch-zoom. The
 * rotate button then turns either the bitmap pixels or the view, depending on which path was
 * taken, and rotateBitmap does the pixel work using EXIF orientation codes.
 */
package com.blogspot.peltetix.chatchat;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SeeDownPic extends AppCompatActivity {

    public ImageView imageView;
    public Bitmap bitmap;
    /**
     * Counts rotate presses modulo 4 and is reset to 0 on the fourth press.
     */
    public int rotateCount = 0;

    /**
     * Applies the transform for an EXIF orientation code; codes with no case, such as normal or
     * undefined, return the same bitmap untouched. On success the input is recycled, so callers
     * must drop it and use the return value. On OutOfMemoryError the input stays intact but null
     * is returned.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {

        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        try {

            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); bitmap.recycle();
            return rotatedBitmap;
        } catch (OutOfMemoryError ex) {

            ex.printStackTrace();
            return null;

        }

    }

    /**
     * Turns a file URI into a content URI, with the package name as the provider authority, then
     * decodes it. A failure to build the provider URI, open the stream or decode leaves the result
     * null, which onCreate treats as the cue to fall back.
     */
    public final Bitmap loadBitmap(Uri fileUri) {
        Uri providerUri;
        try {
            File file = new File(fileUri.getPath());

            providerUri = FileProvider.getUriForFile(this, getPackageName(), file);
        } catch (NullPointerException e) {
            e.printStackTrace();
            providerUri = null;
        } catch (Exception e) {
            providerUri = null;
        }
        /*resolver클래스를 생성하고 open input stream(uri)*/

        ContentResolver resolver = getApplicationContext().getContentResolver();
        Bitmap decoded = null;
        try (
                InputStream instream = resolver.openInputStream(providerUri)
        ) {

           /*파일을 비트맵으로 바꾼다.*/
            decoded = BitmapFactory.decodeStream(instream);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }
        return decoded;
    }

    public void exitseepic(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_down_pic);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imageView = findViewById(R.id.down_image);
        Intent intent = new Intent(getIntent());
        String url = intent.getStringExtra("downimage");
        Uri uriPic;
        try {
            uriPic = Uri.parse(url);
            bitmap = loadBitmap(uriPic);


            // Fallback path: the view loads the URI directly, and PhotoViewAttacher adds zoom and
            // pan to it. The decoded path gets no attacher.
            if (bitmap == null) {
                imageView.setImageURI(uriPic);
                new PhotoViewAttacher(imageView);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (NullPointerException e) {
            // A NullPointerException while parsing, loading or showing only shows this message,
            // and the screen stays open.
            Toast.makeText(this, "사진을 불러오는데 실패하였습니다. 상대방에게 재요청하세요.", Toast.LENGTH_SHORT).show();

        }
    }

    public void rotate2(View view) {
        rotateCount++;
        // Without a bitmap, the view itself is turned to an absolute angle. Presses 1, 2 and 3
        // give 90, 180 and 270 degrees; the fourth gives 360, which looks like 0, and resets the
        // count.
        if (bitmap == null) {
            if (rotateCount % 4 == 1) {
                imageView.setRotation(90);
            } else if (rotateCount % 4 == 2) {
                imageView.setRotation(180);
            } else if (rotateCount % 4 == 3) {
                imageView.setRotation(270);
            } else {
                imageView.setRotation(360);
                rotateCount = 0;
            }
        } else {
            if (rotateCount % 4 == 1) {
                // With a bitmap, every press turns the current pixels a further 90 degrees, so all
                // four branches do the same work and only the fourth resets the count.
                // rotateBitmap recycles the old bitmap, so the view must get the new one right
                // away. If rotateBitmap returns null, bitmap becomes null and later presses use
                // the view-rotation branch.
                bitmap = rotateBitmap(bitmap, ExifInterface.ORIENTATION_ROTATE_90);
                // FIT_CENTER keeps the whole image visible when width and height swap.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(bitmap);
            } else if (rotateCount % 4 == 2) {
                bitmap = rotateBitmap(bitmap, ExifInterface.ORIENTATION_ROTATE_90);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(bitmap);
            } else if (rotateCount % 4 == 3) {
                bitmap = rotateBitmap(bitmap, ExifInterface.ORIENTATION_ROTATE_90);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(bitmap);
            } else {
                bitmap = rotateBitmap(bitmap, ExifInterface.ORIENTATION_ROTATE_90);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(bitmap);
                rotateCount = 0;
            }
        }
    }
}

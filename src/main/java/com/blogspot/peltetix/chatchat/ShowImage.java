/*
 * Preview screen for a picture the user is about to send. It shows the image from the toshowimage
 * extra and lets the user turn the view in quarter steps. On send it returns the picture URI, the
 * file name and a rotation code to the caller.
 */
package com.blogspot.peltetix.chatchat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class ShowImage extends AppCompatActivity {

    /**
     * 1, 2 and 3 stand for 90, 180 and 270 degrees; 4 stands for no turn and is also the starting
     * value.
     */
    public int rotationCode;
    public int rotateCount;
    public String fileName;

    public void cancel(View view) {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rotateCount = 0;
        rotationCode = 4;
        Intent intent = new Intent(getIntent());
        Uri uri = Uri.parse(intent.getStringExtra("toshowimage"));
        fileName = intent.getStringExtra("filename");
        ImageView imageView = findViewById(R.id.display_image);
        imageView.setImageURI(uri);
    }

    public void rotate(View view) {
        // The count is never reset. Only its value modulo 4 matters, so the fifth press gives 90
        // degrees again.
        rotateCount++;
        ImageView imageView = findViewById(R.id.display_image);
        if (rotateCount % 4 == 1) {
            imageView.setRotation(90);
            rotationCode = 1;
        } else if (rotateCount % 4 == 2) {
            imageView.setRotation(180);
            rotationCode = 2;
        } else if (rotateCount % 4 == 3) {
            imageView.setRotation(270);
            rotationCode = 3;
        } else {
            imageView.setRotation(360);
            rotationCode = 4;
        }
    }

    public void send(View view) {
        Intent intent = new Intent(getIntent());
        // The URI is read again from the launching intent, so the caller gets back exactly what it
        // sent, together with the rotation to apply.
        String picUrl = intent.getStringExtra("toshowimage");
        Intent intentToReturn = new Intent();
        intentToReturn.putExtra("sendclicked", "1");
        intentToReturn.putExtra("picurl", picUrl);
        intentToReturn.putExtra("hrotate", rotationCode);
        intentToReturn.putExtra("filename", fileName);
        setResult(RESULT_OK, intentToReturn);
        finish();
    }

}

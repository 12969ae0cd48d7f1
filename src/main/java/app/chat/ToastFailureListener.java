package app.chat;

import android.widget.Toast;

import com.blogspot.peltetix.chatchat.MainActivity;

public class ToastFailureListener implements d.d.a.b.m.e_2 {
    public final MainActivity activity;
    public final String message;

    public ToastFailureListener(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void c(Exception e) {
        Toast.makeText(this.activity, new StringBuilder("").append(this.message).toString(), Toast.LENGTH_SHORT).show();
    }
}

package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class NoOpFailureListener implements d.d.a.b.m.e_2 {
    public NoOpFailureListener(MainActivity activity) {}

    @Override
    public void c(Exception e) {
    }
}

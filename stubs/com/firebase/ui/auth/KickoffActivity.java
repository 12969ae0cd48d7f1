// Stand-in for FirebaseUI's sign-in screen (com.firebase.ui.auth.KickoffActivity): a plain screen
// that takes a phone number and returns it as the signed-in user's (read by d.c.a.a.d_2.b). It
// sends no code and verifies nothing.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class KickoffActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getIntent().getIntExtra("theme", 0));
        super.onCreate(savedInstanceState);
        setTitle("전화번호 인증");
        EditText number = new EditText(this);
        number.setHint("전화번호");
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        Button done = new Button(this);
        done.setText("확인");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("phone", number.getText().toString()));
            finish();
        });
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(number);
        screen.addView(done);
        setContentView(screen);
    }
}

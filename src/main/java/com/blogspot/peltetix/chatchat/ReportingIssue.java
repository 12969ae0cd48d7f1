/*
 * Screen where the user writes an inquiry or a report about a chat partner and stores it in
 * Firebase. onCreate copies partner and device details, plus a numbered list of data lines, from
 * the launching intent. sendreport and sendreport2 then build the same record from those fields
 * and the two text boxes and push it under ReportedIssue. Each closes with a result code that
 * tells the two buttons apart.
 */
package com.blogspot.peltetix.chatchat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import c.v.b_2;

import app.chat.ChatForm;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class ReportingIssue extends AppCompatActivity {
    public DatabaseReference reportRef;
    public FirebaseDatabase database;
    /**
     * Filled in order from the extras data0 to data(dataSize-1).
     */
    public ArrayList<String> dataList;
    public String counterNick, myIp, counterIip, counterIp;
    public int dataSize;
    public EditText emailEdit, reportEdit;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporting_issue);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dataList = new ArrayList<>();
        Intent intent = new Intent(getIntent());
        counterIp = intent.getStringExtra("counterip");
        myIp = intent.getStringExtra("myip");
        counterIip = intent.getStringExtra("counteriip");
        dataSize = intent.getIntExtra("datasize", 0);
        counterNick = intent.getStringExtra("countnick");
        // i is incremented before use, so it runs from 0 to dataSize-1, and the loop breaks when
        // it reaches dataSize. For dataSize 3 it reads data0, data1 and data2; for 0 or any
        // negative value the list stays empty.
        for (int i = -1; i < dataSize; ) {
            i++;
            if (dataSize != i) {
                dataList.add(intent.getStringExtra("data" + i));
            } else {
                break;
            }
        }

        emailEdit = findViewById(R.id.email_edit);
        reportEdit = findViewById(R.id.report_edit_text);
        reportEdit.setHorizontallyScrolling(false);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        database = FirebaseDatabase.getInstance();
        reportRef = database.getReference();
        FirebaseDatabase.getInstance(b_2.e("u")).getReference();


    }

    public void sendreport(View view) {
        // Only an exactly empty body is refused; whitespace-only text is sent.
        if (reportEdit.getText().toString().equals("")) {
            Toast.makeText(this, "내용을 입력하세요!", Toast.LENGTH_SHORT).show();
        } else {
            String data = "";
            // Non-empty entries are joined, each preceded by a newline: ["a", "", "b"] gives
            // "\na\nb". The next step then prepends a nickname label line and one more newline.
            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).equals("")) {
                    data += ("\n" + dataList.get(i));
                }
            }
            data = "\n상대방 닉네임:" + counterNick + "\n" + data;
            // push() gives each report its own generated key, and the record is stored under its
            // content child. Appending "" turns any null field into the text "null" through string
            // concatenation.
            reportRef.child("ReportedIssue").push().child("content").setValue(new ChatForm(emailEdit.getText().toString() + "",
                    reportEdit.getText().toString() + "", counterIp + "",
                    counterIip + "", myIp + "", data + ""));

            Toast.makeText(this, "문의 완료!", Toast.LENGTH_SHORT).show();
            // RESULT_CANCELED marks an inquiry. sendreport2 returns RESULT_OK for a report, which lets
            // the caller tell them apart.
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
    }

    public void sendreport2(View view) {
        if (reportEdit.getText().toString().equals("")) {
            Toast.makeText(this, "내용을 입력하세요!", Toast.LENGTH_SHORT).show();
        } else {
            String data = "";
            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).equals("")) {
                    data += ("\n" + dataList.get(i));
                }
            }
            data = "\n상대방 닉네임:" + counterNick + "\n" + data;
            // Same record as in sendreport; only the toast and the result code differ.
            reportRef.child("ReportedIssue").push().child("content").setValue(new ChatForm(emailEdit.getText().toString() + "",
                    reportEdit.getText().toString() + "", counterIp + "",
                    counterIip + "", myIp + "", data + ""));

            Toast.makeText(this, "신고 완료!", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}

package com.blogspot.peltetix.chatchat;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.chat.ChatForm;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class MainActivity extends AppCompatActivity {

    public InputMethodManager imm;
    public ArrayList<ChatForm> msgs;
    // 차단리스트
    public ArrayList<String> blockedid;
    public SharedPreferences.Editor edit;
    public boolean loaded;
    public LinearLayout genderlayout;
    public AlertDialog productdialog;
    public int gen_coins;
    public int viveratoindex;
    public ImageView main_icon;
    public String status_text;
    public Switch vibrate_switch;
    public LinearLayout vibrate_layout;
    // 다음 무료 코인 지급까지 남은 시간(ms)
    public long free_coin_wait;
    public TextView info_text;
    public String mydeviceid;
    public ImageView profile_icon;
    public String AdID;
    public String notice_text;
    public SharedPreferences prefs;
    public String avatar_url;
    public LinearLayout drawer;
    public LinearLayout friendslist;
    public LinearLayout menu_layout;
    public TextView coin_text;
    public LinearLayout bottom_layout;
    public CustomEditText msg;
    public String mygender;
    public TextView G_coin_text;
    public TextView G_text;
    public TextView C_coin_text;
    public DatabaseReference mDatabase;
    public TextView C_text;
    public String roomName = "ChatRoom1873";
    // 1: 차단됨
    public byte mode = 0;
    public boolean busy = false;
    public String partner_id = "";
    public String counterip = "";
    public String partnerip = "";
    public String countnick = "";
    public String gpnick = "";
    public int freecoin = 0;
    public int paidcoin = 0;
    public int total_cash = 0;
    public boolean started = false;
    public boolean isbusy = false;
    public boolean chatPaused = false;
    public boolean Billingisok = false;
    public ValueEventListener nickListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Billingisok = true;
            try {
                if (dataSnapshot.getValue() != null) {
                    pubip = "" + dataSnapshot.getValue();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!isbusy) {
            Toast.makeText(this, "잠시후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
            return true;
        }
        switch (item.getItemId()) {
            case R.id.add_friend: {
                // 친구 추가

                // 7칸 중 빈 자리가 있는지 확인
                boolean friendlistisfull = true;
                for (int i = 1; i <= 7; i++) {
                    String f = prefs.getString("friend" + i, "null");
                    if ("null".equals(f)) {
                        friendlistisfull = false;
                        break;
                    }
                }

                grantFreeCoins();

                double freefloat = free_coin_wait / 1000.0 / 60.0 / 60.0;

                if (busy && drawer.getVisibility() == View.VISIBLE && !friendlistisfull) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                    builder2.setTitle("친구 신청");
                    builder2.setMessage("\n상대방이 수락하면 친구목록에서 대화가 가능합니다. 친구 목록에 자리가 충분한지 확인해주세요. 상대방이 거절, 무응답이면 코인을 돌려받을 수 없지만 이미 친구이면 반환됩니다.\n"
                            + "다음 무료 코인 획득까지" + String.format("%.2f", freefloat) + "시간\n현재 보유 코인" + total_cash + "\n(무료 코인" + freecoin + "개, 캐쉬 코인" + paidcoin + "개)");

                    DialogInterface.OnClickListener onClickButton = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (freecoin > 0) {
                                freecoin = freecoin - 1;
                                total_cash = freecoin + paidcoin;
                                mDatabase.child(AdID).child("freecoin").setValue("" + freecoin);
                                getBoxByIndex(viveratoindex).child(roomName).child(gpnick).push().setValue(new ChatForm("", "", "" + System.currentTimeMillis(), "" + mydeviceid, "", "친구추가하기"));
                                Toast.makeText(MainActivity.this, "친구 요청 완료!", Toast.LENGTH_SHORT).show();
                            } else if (paidcoin > 0) {
                                //상대방에게 친구요청하기
                                paidcoin = paidcoin - 1;
                                total_cash = freecoin + paidcoin;
                                mDatabase.child(AdID).child("cashcoin").setValue("" + paidcoin);
                                getBoxByIndex(viveratoindex).child(roomName).child(gpnick).push().setValue(new ChatForm("", "", "" + System.currentTimeMillis(), "" + mydeviceid, "", "친구추가하기"));
                                Toast.makeText(MainActivity.this, "친구 요청 완료!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "코인이 부족합니다.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    builder2.setPositiveButton("보내기", onClickButton);
                    builder2.setNegativeButton("취소", null);
                    builder2.show();
                } else if (friendlistisfull) {
                    // 친구 추가 할 자리 없음
                    Toast.makeText(this, "친구 추가할 자리가 부족합니다.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "실행할 수 없습니다.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case R.id.ask_something: {
                //문의하기
                Intent intent = new Intent(this, ReportingIssue.class);

                //Add extras to the bundle
                intent.putExtra("counterip", counterip);
                intent.putExtra("myip", AdID);
                intent.putExtra("counteriip", partnerip);
                intent.putExtra("countnick", countnick);

                for (int i = 0; i < msgs.size(); i++) {
                    if (msgs.get(i).getDevIDcounter().equals(mydeviceid)) {
                        intent.putExtra("data" + i, "SD:" + msgs.get(i).getTextme() + " -" + msgs.get(i).getTime());
                    } else if (msgs.get(i).getDevIDmy().equals("2")) {
                        intent.putExtra("data" + i, "-이성매칭 사용-");
                    } else {
                        intent.putExtra("data" + i, "상대방:" + msgs.get(i).getTextme() + " -" + msgs.get(i).getTime());
                    }
                }
                SimpleDateFormat mTime2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time_data2 = mTime2.format(new Date(System.currentTimeMillis()));

                intent.putExtra("data" + msgs.size(), "신고 보낸 시각-" + time_data2);
                intent.putExtra("datasize", msgs.size() + 1);

                startActivityForResult(intent,
                        97);

                return true;
            }
            case R.id.backtoranchat: {
                //개인정보처리방침 및 이용 규정
                AlertDialog.Builder builder5 = new AlertDialog.Builder(this);
                builder5.setTitle("개인정보처리방침 및 이용규정");
                builder5.setMessage("보기를 누르면 사이트로 이동됩니다.");

                DialogInterface.OnClickListener onClickButton5 = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat-policy.example/terms"));
                        startActivity(browserIntent1);
                    }
                };

                builder5.setPositiveButton("보기", onClickButton5);
                builder5.setNegativeButton("취소", null);
                builder5.show();

                return true;
            }
            case R.id.ban: {
                //차단하기
                imm.hideSoftInputFromWindow(msg.getWindowToken(), 0);

                if (partner_id.equals("") && mode == 0) {
                    Toast.makeText(this, "아직 실행할 수 없습니다.", Toast.LENGTH_SHORT).show();
                } else if (mode == 1) {
                    Toast.makeText(this, "이미 처리되었습니다", Toast.LENGTH_SHORT).show();
                } else {

                    AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                    builder3.setTitle("");
                    builder3.setMessage("상대방을 차단하시겠습니까?");
                    DialogInterface.OnClickListener onClickButtonD = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            mode = 1;
                            blockedid.add(partner_id);
                            HashSet<String> nEw = new HashSet<String>(blockedid);
                            blockedid = new ArrayList<>(nEw);
                            // send the message to the partner
                            if (busy) {
                                getBoxByIndex(viveratoindex).child(roomName).child(gpnick).push().setValue(new ChatForm("" + mydeviceid, "", "", "announcement", "", "차단"));
                            }
                            Toast.makeText(MainActivity.this, "앱 종료하면 차단된 사용자 목록이 \n초기화 됩니다!", Toast.LENGTH_SHORT).show();


                        }
                    };
                    builder3.setPositiveButton(android.R.string.yes, onClickButtonD);
                    builder3.setNegativeButton(android.R.string.no, null);
                    builder3.show();

                }
                return true;
            }
            case R.id.change_gender: {
                String mygender_data = "";
                if (mygender.equals("m")) {
                    mygender_data = "남자";

                } else if (mygender.equals("w")) {
                    mygender_data = "여자";
                } else {
                    mygender_data = "-";
                }
                if (prefs.getBoolean("did_once_change_gender", true)) {
                    AlertDialog.Builder build99 = new AlertDialog.Builder(this);

                    build99.setTitle("성별 바꾸기");
                    build99.setMessage("1회에 한해 성별을 바꿀 수 있습니다. 이후 성별을 다시 선택하려면 앱을 제거한 후 다시 깔아야 합니다.\n\n현재 성별: " + mygender_data);
                    DialogInterface.OnClickListener onClickButtonA = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            edit.putBoolean("did_once_change_gender", false);
                            edit.apply();
                            genderlayout.setVisibility(View.VISIBLE);

                        }
                    };
                    build99.setPositiveButton("성별 선택하기", onClickButtonA);
                    build99.setNegativeButton("취소", null);
                    build99.show();

                } else {
                    Toast.makeText(this, "이미 기회를 소진하였습니다. 성별을 다시 선택하려면 앱을 제거한 후 다시 깔아야 합니다. 앱을 제거하면 보유하던 코인들이 사라질 수 있습니다.\n\n현재 성별: " + mygender_data, Toast.LENGTH_SHORT).show();

                }

                return true;
            }
            case R.id.charging_gen: {
                AlertDialog.Builder build9 = new AlertDialog.Builder(this);

                build9.setTitle("");
                build9.setMessage("해당 상품 완료 후 앱으로 돌아오면 GEN코인이 지급되며 만약 완료 후 앱이 팅긴 경우 다른 상품을 참여하지말고 조회하기로 지급 받은 후 다른 상품을 참여하기 바랍니다. 지급이 지연되는 경우 앱 삭제하면 지급받을 수 없다고 합니다. 성별은 자유롭게 선택할 수 있으므로 이 점 고려하시고 충전하시기 바랍니다. 그리고 성별이 다른 경우 신고하시면 원래 성별로 영구 고정시키며 관리하고 있습니다.(무료충전소에서 수집되는 개인정보는 ADPOPCORN이라는 회사에서 수집,이용하고 Ntalk에서는 수집하지 않고 회원가입도 없습니다.)\n조회 버튼은 잔여 지급이 없으면 아무런 메시지도 출력되지 않습니다.");
                DialogInterface.OnClickListener onClickButtonA = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                build9.setPositiveButton("충전소 이동", onClickButtonA);
                DialogInterface.OnClickListener onClickButtonAA = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                };
                build9.setNegativeButton("조회", onClickButtonAA);
                build9.show();
                return true;
            }
            case R.id.friends_list:
                if (friendslist.getVisibility() == View.VISIBLE) {
                    drawer.setVisibility(View.VISIBLE);
                    friendslist.setVisibility(View.GONE);
                    attachFriendListeners();
                } else {
                    drawer.setVisibility(View.GONE);
                    friendslist.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(msg.getWindowToken(), 0);
                    resetTitles();
                }

                return true;
            case R.id.nickset:
                showSetProfileDialog();

                return true;
            case R.id.notice: {
                //공지사항
                AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
                builder4.setTitle("공지사항");
                builder4.setMessage("" + notice_text);
                DialogInterface.OnClickListener onClickButtonF = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                };
                builder4.setPositiveButton(android.R.string.yes, onClickButtonF);
                builder4.show();

                return true;
            }
            case R.id.purchase: {
                //구매하기

                //네트워크 체크
                boolean isnetok = false;
                try {
                    getActiveNetworkInfo2().isConnected();
                    isnetok = true;
                } catch (Exception e) {
                    Toast.makeText(this, "네트워크 연결 후 이용해 주세요.", Toast.LENGTH_SHORT).show();
                    isnetok = false;
                }

                if (isnetok) {
                    AlertDialog.Builder buil3 = new AlertDialog.Builder(this);
                    buil3.setTitle("충전하기");
                    buil3.setMessage("" + avatar_url + "\n\n현재 보유 코인" + total_cash + "(무료 코인" + freecoin + "개, 캐쉬 코인" + paidcoin + "개)\n\nGEN코인 " + gen_coins + "개");
                    DialogInterface.OnClickListener onClickButton3 = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //구매시작
                            if (AdID != null && Billingisok) {

                                productdialog.show();
                            } else {
                                Toast.makeText(MainActivity.this, "재접속 후 시도하시기 바랍니다.", Toast.LENGTH_SHORT).show();
                            }
                        }

                    };
                    buil3.setPositiveButton("상품 목록 보기", onClickButton3);
                    buil3.setNegativeButton("취소", null);
                    buil3.show();
                } else {
                    Toast.makeText(this, "네트워크 확인 후 시도해주세요.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            case R.id.send_post:
                if (paidcoin < 15) {
                    Toast.makeText(this, "캐쉬코인이 부족합니다. 캐쉬코인 15개 필요, 무료로 받은 코인 사용 불가", Toast.LENGTH_SHORT).show();
                } else if (counterip.equals("")) {
                    Toast.makeText(this, "상대방의 정보가 초기화된 상태입니다.", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    View viewlayout = getLayoutInflater().inflate(R.layout.dialog_link, null);

                    builder.setView(viewlayout);
                    Button linktobutton = (Button) viewlayout.findViewById(R.id.link_to_button);
                    final EditText linktopaste = (EditText) viewlayout.findViewById(R.id.link_to_paste);
                    final EditText linktomessage = (EditText) viewlayout.findViewById(R.id.link_to_message);
                    Button linktocancel = (Button) viewlayout.findViewById(R.id.link_to_cancel);

                    final AlertDialog dialog = builder.create();
                    linktomessage.setHint("메세지 입력. 현재 보유 캐쉬코인:" + paidcoin + "개");
                    linktopaste.setText(prefs.getString("link_used", ""));
                    linktobutton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String paste = linktopaste.getText().toString();
                            String message = linktomessage.getText().toString();
                            // 오픈채팅 링크이거나 링크 없이만 전송 가능
                            if (paidcoin > 0 && (paste.contains("open.kakao.com") || paste.equals(""))) {
                                paidcoin = paidcoin - 15;
                                total_cash = freecoin + paidcoin;
                                mDatabase.child(AdID).child("cashcoin").setValue("" + paidcoin);
                                mDatabase.child(counterip).child("link").push().setValue(paste + "checkpoint:" + message + "adid:" + AdID);
                                Toast.makeText(MainActivity.this, "전송 완료 남은 캐쉬코인(무료포함): " + total_cash + "개", Toast.LENGTH_SHORT).show();
                                edit.putString("link_used", paste);
                                edit.apply();
                                dialog.dismiss();
                            } else {
                                Toast.makeText(MainActivity.this, "허용되지 않는 링크, https://open.kakao.com/..... 형식 또는 링크 없이 전송", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    linktocancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return true;
            case R.id.viveratoreonoff:
                vibrate_layout.setVisibility(View.VISIBLE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

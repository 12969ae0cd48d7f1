package com.blogspot.peltetix.chatchat;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.chat.AesCipher;
import app.chat.NewFriendAdapter;
import app.chat.UserProfile;

import c.b.c.g_2;
import c.b.c.j_2;

import d.d.c.a0.h0;
import d.d.c.n.e_2;
import d.d.c.n.o;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends j_2 {

    public String currentRoom = "";

    public boolean hasStorageWritePermission = false;

    public String deviceId;

    public String gender;

    public int pageSize = 10;

    public boolean isBanned = false;

    public String adId;

    public String fontName;

    public String partnerName = "";

    public int checkCode = 0;

    public int roomIndex;

    public String dateFormat;

    public String currentText2;


    public int timeoutSeconds = 60; // 불러올 항목 수 한도

    // 매칭 중 상태 확인용 플래그
    public boolean isMatching = false;

    // 보상 코인 관련 변수
    public int genCoins = 0; // GEN코인 누적
    public int compensationAmount = 0; // GEN코인 수의 13배 (무결성 검사용)
    public int totalCoins = 0;


    public ArrayList<String> messageList;
    public TextView countText;
    public ImageView profileImage;
    public String dbName;



    public Vibrator vibrator;
    public String greeting = "안녕하세요!";

    // 설정 값 저장
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public boolean autoMatch = false;

    // 목록에서 제외할 adId
    public ArrayList<String> blockedUsers2;

    // 매칭된 상대 목록
    public ArrayList<String> blockedIds;
    public HashMap<String, Integer> idIndexMap; // 상대 ID로 인덱스 찾기


    // 채팅방 UI 관련
    public LinearLayout chatLayout;
    public NewFriendAdapter chatAdapter;
    public ArrayList<UserProfile> chatItems;
    public HashMap<String, Integer> counterByName;
    public int counter = 0;
    public LinearLayout coinLayout;
    public AesCipher cipher;
    public String localIp = ""; // 암호화된 IP

    public Switch notifySwitch;
    public Switch pushSwitch;
    public e_2 database;
    public h0 cloudReference;

    public d.d.c.n.a reportListener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildKey) {
            // 보상 지급 안내 메시지 출력

            g_2.a builder = new g_2.a(MainActivity.this);
            builder.a.d = "성별 신고 보상 지급";
            builder.a.f = ("GEN코인 1개가 지급되었습니다. 이 보상은 상대방의 성별이 다른 경우가 명확한 경우에만 지급되며 " +
                    "실제로 코인이 소모된 경우에만 지급됨(3번째 메시지를 받은 경우). " +
                    "정황상 증거로는 부족하며 상대방이 자신의 성별을 밝힌 경우만 해당\n(식별 코드:") + snapshot.b() + ")";
            builder.a.g = "확인";
            builder.a.h = null;
            builder.j();

            compensationAmount = (compensationAmount);

            // 무결성 검사 및 보상 처리
            if (!verifyMemoryIntegrity()){
                return; }

            // GEN코인 1개 추가
            compensationAmount = (++genCoins) * 13;

            // 서버 갱신
            database.i(adId).i("gencoin").l("" + genCoins);
            // 이력 저장
            database.i(adId).i("coinlog").i(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
                    .format(new Date(System.currentTimeMillis())))
                    .i(new SimpleDateFormat("HH:mm:ss", Locale.KOREA)
                            .format(new Date(System.currentTimeMillis())))
                    .l("(보상+1)" + genCoins);

            // 지급 끝 제거위해
            database.i(adId).i("compensation").i("" + snapshot.b()).l(null);
        }

        @Override
        public void a(d.d.c.n.c_2 error) {
        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {
        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }
    };

    public o purchaseListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 snapshot) {
            autoMatch = true;

            try {
                if (snapshot.c() != null) {
                    if (snapshot.c().equals("x") || snapshot.c().equals("e")) {
                        coinLayout.setVisibility(View.GONE);
                        g_2.a builder = new g_2.a(MainActivity.this);
                        builder.a.d = "";
                        builder.a.f = ("오류 발생 재접속해보고 코인이 지급 되지 않으면 개발자에게 문의해주세요\n카카오톡 support_example\n01000000000");
                        builder.a.m = (false);
                        builder.a.g = "확인";
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                database.i(adId).i("purchasegrant").l("오류발생" + snapshot.c());
                            }
                        };
                        builder.a.h = listener;
                        builder.j();
                        return;
                    }


                    // 친구 코인 15개 상품
                    if (snapshot.c().equals("coin1000won")) {
                        paidCoins += 15;
                        totalCoins = paidCoins + freeCoins;
                        String msg = ("친구 코인 15개 구매에 성공했습니다. 현재 총 코인:") + totalCoins + "개 입니다.";
                        database.i(adId).i("cashcoin").l("" + paidCoins);
                        database.i(adId).i("purchasegrant").l("캐시코인15개지급");
                        coinLayout.setVisibility(View.GONE);
                        showDialog(MainActivity.this, msg);

                    }

                    // GEN코인 10개 상품
                    else if (snapshot.c().equals("gencoinone")) {
                        compensationAmount = (compensationAmount);

                        // 무결성 검사 및 보상 처리
                        if (!verifyMemoryIntegrity()){
                            return; }

                            // GEN코인 10개 추가
                            compensationAmount = (genCoins += 10) * 13;

                            // 서버 갱신
                            database.i(adId).i("gencoin").l("" + genCoins);
                            String msg = "GEN코인 10개 구매에 성공했습니다. 현재 총 GEN코인:" + genCoins + "개 입니다.";
                            database.i(adId).i("purchasegrant").l("GEN코인 10개지급");
                            database.i(adId).i("coinlog").i(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .i(new SimpleDateFormat("HH:mm:ss", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .l("(+10)" + genCoins);
                            coinLayout.setVisibility(View.GONE);
                            showDialog(MainActivity.this, msg);

                    }
                    // GEN코인 25개 상품
                    else if (snapshot.c().equals("gencointwo")) {
                        compensationAmount = (compensationAmount);

                        // 무결성 검사 및 보상 처리
                        if (!verifyMemoryIntegrity()){
                            return; }

                            // GEN코인 25개 추가
                            compensationAmount = (genCoins += 25) * 13;
                            String msg = "GEN코인 25개  구매에 성공했습니다. 현재 총 GEN코인:" + genCoins + "개 입니다.";
                            // 서버 갱신
                            database.i(adId).i("gencoin").l("" + genCoins);

                            database.i(adId).i("purchasegrant").l("GEN코인 25개지급");
                            database.i(adId).i("coinlog").i(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .i(new SimpleDateFormat("HH:mm:ss", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .l("(+25)" + genCoins);
                            coinLayout.setVisibility(View.GONE);
                            showDialog(MainActivity.this, msg);

                    }

                    // GEN코인 70개 상품
                    else if (snapshot.c().equals("gencointhree")) {
                        compensationAmount = (compensationAmount);

                        // 무결성 검사 및 보상 처리
                        if (!verifyMemoryIntegrity()){
                            return; }

                            // GEN코인 70개 추가
                            compensationAmount = (genCoins += 70) * 13;
                            String msg = "GEN코인 70개  구매에 성공했습니다. 현재 총 GEN코인:" + genCoins + "개 입니다.";
                            // 서버 갱신
                            database.i(adId).i("gencoin").l("" + genCoins);

                            database.i(adId).i("purchasegrant").l("GEN코인 70개지급");
                            database.i(adId).i("coinlog").i(new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .i(new SimpleDateFormat("HH:mm:ss", Locale.KOREA)
                                            .format(new Date(System.currentTimeMillis())))
                                    .l("(+70)" + genCoins);
                            coinLayout.setVisibility(View.GONE);
                            showDialog(MainActivity.this, msg);

                    }

                }
            } catch (Exception e) {
                g_2.a builder = new g_2.a(MainActivity.this);
                builder.a.d = "";
                builder.a.f = ("오류 발생 재접속해보고 코인이 지급 되지 않으면 개발자에게 문의해주세요\n카카오톡 support_example\n01000000000");
                builder.a.m = (false);
                builder.a.g = "확인";
                builder.a.h = null;
                builder.j();
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {

        }
    };


    /**
     * 매칭 결과 리스너
     */
    public o matchListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 snapshot) {
            if (snapshot.c() == null) {
                return;
            }

            try {
                // 매칭 완료 → 플래그 해제
                isMatching = false;

                int checkCode = Integer.parseInt(snapshot.a("check").c().toString());

                if (MainActivity.this.checkCode != checkCode || busy) {
                    return;
                }

                syncFriends(MainActivity.this);
                partnerName = "" + snapshot.a("RN").c();
                roomIndex = Integer.parseInt("" + snapshot.a("oneoffour").c());

                // IP 암호화
                localIp = cipher.encrypt("" + snapshot.a("myip").c());

                checkBanStatus();
                if (isBanned) return;

                // 복호화 (결과는 사용하지 않음)
                String decrypted = cipher.decrypt(localIp);

                if (partnerName.equals(deviceId)) {
                    joinRoom(MainActivity.this);
                } else {
                    connectPartner(MainActivity.this);
                }

                saveLastRoom(MainActivity.this);

                blockedIds.add(partnerName);
                idIndexMap.put(partnerName, roomIndex);

                // 매칭 끝 → 서버 노드 초기화
                database.i(adId).i("match_info").l(null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {
        }
    };

    public o nickListener = new o() {
        @Override
        public void b(d.d.c.n.b_2 snapshot) {
            billingReady = true;

            try {
                if (snapshot.c() != null) {
                    publicIp= "" + snapshot.c();
                }
            } catch (Exception e) {
                // 예외는 무시
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {
        }
    };


    public boolean busy = false;

    // 키: 상대 고유값
    public d.d.c.n.a registerListener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String prevKey) {
            // 캐시에 이미 저장된 정보가 없을 경우
            if (prefs.getString("" + snapshot.b(), "null").equals("null")) {
                // 저장
                prefsEditor.putString("" + snapshot.b(), "" + snapshot.a("nick").c());
                prefsEditor.putString("" + snapshot.b() + "gate", "" + snapshot.a("gate").c());
                prefsEditor.putString("" + snapshot.b() + "db", "" + snapshot.a("db").c());
                if (snapshot.a("otheradid").c() != null) {
                    prefsEditor.putString("" + snapshot.b() + "otheradid", "" + snapshot.a("otheradid").c());
                    String result = "" + snapshot.b() + "-adid-" + snapshot.a("otheradid").c();
                }

                prefsEditor.apply();
                refreshFriendLabels();
            }

        }

        @Override
        public void a(d.d.c.n.c_2 error) {
        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {
        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }
    };

    public d.d.c.n.a coinExpiryListener = new d.d.c.n.a() {

        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildKey) {
            // 로그 날짜에서 월과 일 추출
            int logMonth = Integer.parseInt(snapshot.b().substring(5, 7));
            int logDay = Integer.parseInt(snapshot.b().substring(8, 10));
            int logYear = Integer.parseInt(snapshot.b().substring(0, 4));

            // 현재 날짜에서 월과 일 추출
            int currentMonth = Integer.parseInt(new SimpleDateFormat("MM").format(new Date(System.currentTimeMillis())));
            int currentDay = Integer.parseInt(new SimpleDateFormat("dd").format(new Date(System.currentTimeMillis())));
            int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis())));

            int yearDiff = currentYear - logYear;

            // 연도 차이 계산
            if (yearDiff > 0) {
                // 작년 이상 데이터는 모두 삭제
                database.i(adId).i("coinlog").i("" + snapshot.b()).l(null);
                database.i(adId).i("coinlog").f(coinExpiryListener);
            } else {
                // 월 차이 계산
                int monthDiff = currentMonth - logMonth;

                if (monthDiff > 0) {
                    // 이전 달 데이터는 삭제
                    database.i(adId).i("coinlog").i("" + snapshot.b()).l(null);
                    database.i(adId).i("coinlog").f(coinExpiryListener);
                } else {
                    // 일(day)로 차이 계산
                    int dayDiff = currentDay - logDay;

                    if (dayDiff > 7) {
                        // 7일 초과인 데이터 삭제
                        database.i(adId).i("coinlog").i("" + snapshot.b()).l(null);
                        database.i(adId).i("coinlog").f(coinExpiryListener);
                    }
                }
            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {
        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {
        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }
    };

    public d.d.c.n.a pushListener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildKey) {
            try {
                // push_alarm 데이터 삭제
                database.i(adId).i("push_alarm").i(snapshot.b()).l(null);
            } catch (Exception e) {

            }
        }

        @Override
        public void a(d.d.c.n.c_2 error) {
        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {
        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }
    };

    public int freeCoins = 0;
    public int paidCoins = 0;

    public d.d.c.n.a messageListener2 = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildKey) {
            messageList.add("" + snapshot.c());
            String str = "" + snapshot.c();
        }

        @Override
        public void a(d.d.c.n.c_2 error) {
        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {
        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }
    };

    public d.d.c.n.a userListener = new d.d.c.n.a() {
        @Override
        public void c(d.d.c.n.b_2 snapshot, String previousChildKey) {
            String targetAdId = snapshot.a("adid").c().toString();

            // 제외 목록에 있는 adid는 건너뜀
            for (String blockedId : blockedUsers2) {
                if (blockedId.equals(targetAdId)) {
                    return;
                }
            }

            UserProfile profile = new UserProfile(
                    targetAdId,
                    snapshot.a("gender").c().toString(),
                    Integer.parseInt(snapshot.a("age").c().toString()),
                    snapshot.a("intro").c().toString(),
                    snapshot.a("photopath").c().toString(),
                    Long.parseLong(snapshot.a("time").c().toString()),
                    snapshot.a("ip").c().toString()
            );

            chatItems.add(profile);
            int index = chatItems.indexOf(profile);
            counterByName.put(snapshot.a("adid").c().toString(), index);

            // 프로필 사진 요청
            requestProfileGrant(
                    MainActivity.this,
                    snapshot.a("photopath").c().toString(),
                    getApplicationContext(),
                    targetAdId,
                    index,
                    "new"
            );

            counter += 1;
            chatAdapter.notifyDataSetChanged();

            // 불러온 항목 수가 한도를 넘은 경우
            if (counter > timeoutSeconds) {
                getProfilesRef().f(userListener);
            }
        }

        @Override
        public void d(d.d.c.n.b_2 snapshot) {
            String targetAdId = snapshot.a("adid").c().toString();
            String idx = String.valueOf(counterByName.get(targetAdId));
            String res = idx +
                    "delete test" +
                    targetAdId +
                    "value:" +
                    chatItems.remove(counterByName.get(targetAdId));
            chatAdapter.notifyDataSetChanged();
        }

        @Override
        public void b(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }

        @Override
        public void e(d.d.c.n.b_2 snapshot, String previousChildKey) {
        }

        @Override
        public void a(d.d.c.n.c_2 error) {
        }
    };
}

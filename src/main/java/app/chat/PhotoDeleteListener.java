package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

import d.d.a.b.m.f_2;

public class PhotoDeleteListener implements f_2 {
    public final MainActivity activity;

    public PhotoDeleteListener(MainActivity activity){
        this.activity = activity;
    }


    @Override
    public void d(Object result) {
        activity.showAlert( "삭제 완료!",  "게시되었던 사진이 삭제되었습니다.");
    }
}

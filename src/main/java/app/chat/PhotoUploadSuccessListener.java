package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.Friend_chat_Activity;

import java.util.concurrent.Executor;

public class PhotoUploadSuccessListener implements d.d.a.b.m.f_2 {

    public final Friend_chat_Activity activity;
    public final int photoIndex;
    public PhotoUploadSuccessListener(Friend_chat_Activity activity, int photoIndex) {
        this.activity = activity;
        this.photoIndex = photoIndex;
    }

    @Override
    public void d(Object result) {
        d.d.c.a0.c_2.a mystate = (d.d.c.a0.c_2.a)result;
        String path = activity.tempImageFile.getPath();
        activity.downloadedPathMap.put(activity.picKey, path);


        activity.downloadProgress.setProgress(100);
        activity.messages.get(photoIndex).setTextme(path);

        //받은 뒤 저장소의 파일 처리
        d.d.a.b.m.h_2<Void> storageTask = activity.storageRef.f(activity.storageRoot + "/room0/" + activity.picKey + ".jp" + "g").g();
        UploadSuccessListener successListener = new UploadSuccessListener(this);
        d.d.a.b.m.h0<Void> storageTaskImpl = (d.d.a.b.m.h0) storageTask;
        Executor executor = d.d.a.b.m.j_2.a;
        storageTaskImpl.h(executor, successListener);
        storageTaskImpl.f(executor, new UploadFailListener(this));
        activity.downloadProgress.setVisibility(View.GONE);
    }
}

package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class BannedIdCollector implements d.d.c.n.a {
    public final MainActivity activity;

    public BannedIdCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(d.d.c.n.b_2 dataSnapshot, String prevChildKey) {
        activity.bannedUserKeys.add(new StringBuilder("").append(dataSnapshot.a("id").c()).toString());
    }

    @Override
    public void b(d.d.c.n.b_2 dataSnapshot, String prevChildKey) {
    }

    @Override
    public void d(d.d.c.n.b_2 dataSnapshot) {
    }

    @Override
    public void e(d.d.c.n.b_2 dataSnapshot, String prevChildKey) {
    }

    @Override
    public void a(d.d.c.n.c_2 databaseError) {
    }
}

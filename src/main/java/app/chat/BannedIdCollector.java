package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

public class BannedIdCollector implements ChildEventListener {
    public final MainActivity activity;

    public BannedIdCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String prevChildKey) {
        activity.bannedUserKeys.add(new StringBuilder("").append(dataSnapshot.child("id").getValue()).toString());
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String prevChildKey) {
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String prevChildKey) {
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}

/*
 * Appends the "id" value of each child added at the watched database location to
 * MainActivity.bannedUserKeys. Changes, removals, moves and cancellation are ignored, so entries
 * are only ever added.
 */
package app.chat;

import com.blogspot.peltetix.chatchat.MainActivity;

public class BannedIdCollector implements com.google.firebase.database.ChildEventListener {
    public final MainActivity activity;

    public BannedIdCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildAdded(com.google.firebase.database.DataSnapshot dataSnapshot, String prevChildKey) {
        // StringBuilder turns the value into text, so a child with no "id" gives null and is
        // stored as the string "null".
        activity.bannedUserKeys.add(new StringBuilder("").append(dataSnapshot.child("id").getValue()).toString());
    }

    @Override
    public void onChildChanged(com.google.firebase.database.DataSnapshot dataSnapshot, String prevChildKey) {
    }

    @Override
    public void onChildRemoved(com.google.firebase.database.DataSnapshot dataSnapshot) {
    }

    @Override
    public void onChildMoved(com.google.firebase.database.DataSnapshot dataSnapshot, String prevChildKey) {
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
    }
}

/*
 * Chooses which layout MainActivity shows based on a database value: either the drawer layout,
 * along with a storage permission request, or contentLayout2. When autoMatch2 is off the drawer is
 * always shown. When it is on, the drawer appears only if the value holds an @time timestamp
 * within the limit, and the whole value is then kept in bannedUid.
 */
package app.chat;

import android.view.View;

import com.blogspot.peltetix.chatchat.MainActivity;

import java.util.Objects;

public class TrialExpiryListener implements com.google.firebase.database.ValueEventListener {
    public final MainActivity activity;

    public TrialExpiryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
        boolean isExpired;
        if (!this.activity.autoMatch2) {
            this.activity.requestStoragePermission();
            this.activity.drawerLayout.setVisibility(View.VISIBLE);
            this.activity.contentLayout2.setVisibility(View.GONE);
        } else if (dataSnapshot.getValue() == null) {
            this.activity.drawerLayout.setVisibility(View.GONE);
            this.activity.contentLayout2.setVisibility(View.VISIBLE);
        } else {
            String tmp = dataSnapshot.getValue().toString();
            // The stored value carries a millisecond timestamp after "@time"
            int idx = tmp.indexOf("@time");
            if (idx != -1) {
                // idx + 5 skips the five characters of @time; the rest must be a plain long, or
                // parseLong throws NumberFormatException out of this callback.
                String timeTag = tmp.substring(idx + 5);
                MainActivity mainActivity = this.activity;
                Objects.requireNonNull(mainActivity);
                // Example: a stored time of 1000000000 and a current time of 2209600001 give an
                // elapsed 1209600001, which is over the limit, so the value counts as expired.
                isExpired = System.currentTimeMillis() - Long.parseLong(timeTag) > 1209600000L;//2일은 172800000 14일은 1209600000, 15일 1296000000
            } else {
                // A value without the tag counts as expired and shows contentLayout2.
                isExpired = true;
            }
            if (!isExpired) {
                this.activity.requestStoragePermission();
                this.activity.drawerLayout.setVisibility(View.VISIBLE);
                this.activity.contentLayout2.setVisibility(View.GONE);
                this.activity.bannedUid = dataSnapshot.getValue().toString();
                String str = this.activity.bannedUid;
                return;
            }
            this.activity.drawerLayout.setVisibility(View.GONE);
            this.activity.contentLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A cancelled read changes nothing, so the current layout stays.
     */
    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
    }
}

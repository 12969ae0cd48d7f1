/*
 * Resolves the profile photo for one board row or request row from a database flag. A null flag or
 * any value other than "yes" marks the row "default". A "yes" reuses a cached file in the app's
 * files directory, or else downloads it from Firebase Storage at storagePath. Each outcome updates
 * the row's photopath and refreshes the matching adapter. Cached adids are tracked in
 * otherAdidList or otherRequestAdidList, and an adid is added only after its download succeeds.
 */
package app.chat;

import android.content.Context;

import com.blogspot.peltetix.chatchat.MainActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageTask;

/**
 * Sets the photo for one row. requestType "new" targets newFriendBoardProfiles and newFriendBoardAdapter; any other value
 * targets requestProfiles and requestAdapter. index must still be valid in that list when each
 * callback runs.
 */
public class PhotoDownloadListener implements com.google.firebase.database.ValueEventListener {
    public final MainActivity activity;
    public final int index;
    public final String storagePath;
    public final String requestType;
    public final Context context;
    /**
     * adid names the local file and is matched against the cache list.
     */
    public final String adid;

    public PhotoDownloadListener(MainActivity activity, int index, String storagePath, String requestType, Context context, String adid) {
        this.activity = activity;
        this.index = index;
        this.storagePath = storagePath;
        this.requestType = requestType;
        this.context = context;
        this.adid = adid;
    }

    @Override
    public void onDataChange(com.google.firebase.database.DataSnapshot data) {
        // A missing flag sets the row to "default" without touching storage.
        if (data.getValue() == null) {
            if (requestType.equals("new")) {
                activity.newFriendBoardProfiles.get(index).setPhotopath("default");
                activity.newFriendBoardAdapter.notifyDataSetChanged();
            } else {
                activity.requestProfiles.get(index).setPhotopath("default");
                activity.requestAdapter.notifyDataSetChanged();
            }
        } else if (data.getValue().equals("yes")) {
            File filesDir = context.getFilesDir();
            String fileName = "";
            boolean alreadyHave = false;

            if (requestType.equals("new")) {
                // The two row types use different file prefixes, so adid 42 is cached as
                // other_adid_42.jpg for the board and other_request_adid_42.jpg for requests.
                fileName = "other_adid_" + adid + ".jpg";
                // A match in the list counts as the file being present; the file itself is not
                // checked.
                for (String savedAdid : activity.otherAdidList) {
                    if (savedAdid.equals(adid)) {
                        alreadyHave = true;
                    }
                }
            } else {
                fileName = "other_request_adid_" + adid + ".jpg";
                for (String savedAdid : activity.otherRequestAdidList) {
                    if (savedAdid.equals(adid)) {
                        alreadyHave = true;
                    }
                }
            }

            File localFile = new File(filesDir, fileName);

            // A cached adid returns here, before any storage request is made.
            if (alreadyHave) {
                if (requestType.equals("new")) {
                    activity.newFriendBoardProfiles.get(index).setPhotopath(localFile.getPath());
                    activity.newFriendBoardAdapter.notifyDataSetChanged();
                } else {
                    activity.requestProfiles.get(index).setPhotopath(localFile.getPath());
                    activity.requestAdapter.notifyDataSetChanged();
                }
                return;
            }

            // getFile downloads into localFile. Both callbacks read index when they run, so the
            // row list must still hold that index by then.
            StorageTask download = FirebaseStorage.getInstance().getReference().child(storagePath).getFile(localFile);
            download.addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object result) {
                    if (requestType.equals("new")) {
                        try {
                            // Adding the adid only on success means a failed download is tried
                            // again on the next onDataChange.
                            activity.otherAdidList.add(adid);
                        } catch (Exception e) {
                        }
                        activity.newFriendBoardProfiles.get(index).setPhotopath(localFile.getPath());
                        activity.newFriendBoardAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            activity.otherRequestAdidList.add(adid);
                        } catch (Exception e) {
                        }
                        activity.requestProfiles.get(index).setPhotopath(localFile.getPath());
                        activity.requestAdapter.notifyDataSetChanged();
                    }
                }
            });
            download.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (requestType.equals("new")) {
                        try {
                            // A failed download marks the row "default". Here the list access is
                            // guarded, unlike in onSuccess.
                            activity.newFriendBoardProfiles.get(index).setPhotopath("default");
                        } catch (Exception e2) {
                        }
                        activity.newFriendBoardAdapter.notifyDataSetChanged();
                    } else {
                        try {
                            activity.requestProfiles.get(index).setPhotopath("default");
                        } catch (Exception e2) {
                        }
                        activity.requestAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            if (requestType.equals("new")) {
                activity.newFriendBoardProfiles.get(index).setPhotopath("default");
                activity.newFriendBoardAdapter.notifyDataSetChanged();
            } else {
                activity.requestProfiles.get(index).setPhotopath("default");
                activity.requestAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cancelled reads are ignored, so the row keeps whatever photopath it already had.
     */
    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
    }
}

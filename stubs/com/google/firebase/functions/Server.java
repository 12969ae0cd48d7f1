package com.google.firebase.functions;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import com.google.firebase.database.ServerValue;

/**
 * Part of the Firebase Functions stand-in: the server functions the app calls, run in this process
 * against the database stand-in, written from what the app sends and what its listeners then read.
 */
final class Server {
    /** The address an in-process caller comes from. */
    private static final String CALLER_ADDRESS = "127.0.0.1";
    /** The last matching request of each device id, for the blocks and gender wish of waiters. */
    private static final Map<String, Map<?, ?>> requests = new HashMap<>();
    /** The app (process) the requests came in. */
    private static FirebaseApp app;

    /**
     * Runs the function on the caller's thread under this class's lock, not on a remote server as
     * Cloud Functions do. The kept requests are cleared whenever FirebaseApp.getInstance() returns
     * a different app.
     */
    static synchronized Object call(String name, Map<?, ?> data) {
        if (app != FirebaseApp.getInstance()) {
            app = FirebaseApp.getInstance();
            requests.clear();
        }
        switch (name) {
            case "matchingfunction":
                return match(data);
            case "introToServer":
                return postIntro(data);
            case "insertPhoneNumberToadidInfo":
                return insertPhoneNumber(data);
            default:
                // The IllegalArgumentException becomes the failed task in FirebaseFunctions.call,
                // whereas Firebase reports an unknown function as a FirebaseFunctionsException.
                throw new IllegalArgumentException("No function " + name);
        }
    }

    /**
     * Pairs the caller with the longest-waiting device in the room's checker lists that neither
     * blocks the other and whose gender suits both wishes; with none, the caller waits in a room of
     * its own. Either way users/{adid}/match_info tells the caller its room key RN (the waiting
     * device id) and room index oneoffour, with its own check code and address.
     */
    private static String match(Map<?, ?> data) {
        String device = text(data, "deviceid");
        requests.put(device, data);
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        DatabaseReference room = root.child(String.valueOf(read(root.child("notice").child("asd"))));
        String partner = device;
        Object roomIndex = ThreadLocalRandom.current().nextInt(1, 6);
        long oldest = Long.MAX_VALUE;
        for (String list : new String[] {"checker", "checker_b"}) {
            for (Map.Entry<String, Object> waiting : children(read(room.child(list))).entrySet()) {
                Map<?, ?> entry = (Map<?, ?>) waiting.getValue();
                Map<Object, Object> waiter = new HashMap<>(requests.getOrDefault(waiting.getKey(), Collections.emptyMap()));
                waiter.put("deviceid", waiting.getKey());
                waiter.put("gender", entry.get("gender"));
                waiter.put("isusegen", entry.get("use_gen"));
                long time = entry.get("time") instanceof Long ? (Long) entry.get("time") : 0;
                if (!waiting.getKey().equals(device) && accepts(data, waiter) && accepts(waiter, data) && time < oldest) {
                    oldest = time;
                    partner = waiting.getKey();
                    roomIndex = entry.get("count");
                }
            }
        }
        if (!partner.equals(device)) {
            room.child("checker").child(partner).setValue(null);
            room.child("checker_b").child(partner).setValue(null);
        }
        Map<String, Object> matchInfo = new HashMap<>();
        matchInfo.put("check", data.get("check"));
        matchInfo.put("RN", partner);
        matchInfo.put("oneoffour", roomIndex);
        matchInfo.put("myip", data.get("ip"));
        users().child(text(data, "adid")).child("match_info").setValue(matchInfo);
        return partner;
    }

    /** Whether a caller takes the other: not blocked by device or ad id, and of the other gender if it asked for that. */
    private static boolean accepts(Map<?, ?> caller, Map<?, ?> other) {
        Object blocked = caller.get("arr");
        List<?> arr = blocked instanceof List ? (List<?>) blocked : Collections.emptyList();
        return !arr.contains(other.get("deviceid")) && !(other.get("adid") != null && arr.contains(other.get("adid")))
                && !(Boolean.parseBoolean(text(caller, "isusegen")) && text(caller, "gender").equals(text(other, "gender")));
    }

    /**
     * Posts the caller's profile to the board profiles/{gender} of the profile database, in place
     * of its earlier post, and tells the caller the post's key in users/{adid}/profile_upload_keys.
     */
    private static String postIntro(Map<?, ?> data) {
        DatabaseReference user = users().child(text(data, "adid"));
        DatabaseReference board = FirebaseDatabase.getInstance("https://profiles-db.example/").getReference().child("profiles");
        Object earlier = read(user.child("profile_upload_keys"));
        if (earlier != null) {
            board.child("m").child(earlier.toString()).setValue(null);
            board.child("w").child(earlier.toString()).setValue(null);
        }
        DatabaseReference post = board.child(text(data, "gender")).push();
        Map<String, Object> profile = new HashMap<>();
        profile.put("adid", data.get("adid"));
        profile.put("gender", data.get("gender"));
        profile.put("age", data.get("age"));
        profile.put("intro", data.get("intro"));
        profile.put("photopath", data.get("pathup"));
        profile.put("time", ServerValue.TIMESTAMP);
        profile.put("ip", CALLER_ADDRESS);
        post.setValue(profile);
        user.child("profile_upload_keys").setValue(post.path.key());
        return post.path.key();
    }

    /** Stores the verified number in users/{adid}/phonenumber, tagged with the time: "number@time<ms>". */
    private static String insertPhoneNumber(Map<?, ?> data) {
        if (data.get("phonenumber") == null) {
            throw new IllegalArgumentException("No phone number");
        }
        String value = text(data, "phonenumber") + "@time" + System.currentTimeMillis();
        users().child(text(data, "adid")).child("phonenumber").setValue(value);
        return value;
    }

    private static DatabaseReference users() {
        return FirebaseDatabase.getInstance(c.v.b_2.e("u")).getReference();
    }

    private static Object read(DatabaseReference ref) {
        return ref.repo.get(ref);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> children(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
    }

    private static String text(Map<?, ?> data, String key) {
        return String.valueOf(data.get(key));
    }
}

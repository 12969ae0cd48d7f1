package d.d.c.n;

import java.util.Collections;
import java.util.Map;

/** Stand-in for Firebase Realtime Database's ServerValue (minified d.d.c.n.m). */
public class m {
    /** TIMESTAMP: replaced by the time of the write when written. */
    public static final Map<String, String> a = Collections.singletonMap(".sv", "timestamp");
}

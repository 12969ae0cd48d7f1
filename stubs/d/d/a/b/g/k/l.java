// Stand-in for Play Billing's empty immutable list (j), under the name the app's code uses.
package d.d.a.b.g.k;

import java.util.Collections;
import java.util.List;

public final class l {
    public static final List<Object> j = Collections.emptyList();
}

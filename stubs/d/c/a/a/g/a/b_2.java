// Stand-in for FirebaseUI's FlowParameters (d.c.a.a.g.a.b_2): of the sign-in settings the app
// gives, the sign-in screen uses the theme.
package d.c.a.a.g.a;

import java.util.List;

public class b_2 {
    public final int themeId;

    public b_2(String appName, List<d.c.a.a.c_2.a> providers, d.c.a.a.c_2.a defaultProvider, int themeId,
               int logoId, String tosUrl, String privacyPolicyUrl, boolean enableCredentials,
               boolean enableHints, boolean enableAnonymousUpgrade, boolean alwaysShowProviderChoice,
               boolean lockOrientation, String emailLink, Object actionCodeSettings, Object layout) {
        // Only the theme is kept; FirebaseUI stores every setting given.
        this.themeId = themeId;
    }
}

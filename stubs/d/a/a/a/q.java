// Stand-in for Play Billing's table of ready results, under the name the app's code uses: each a
// BillingResult carrying the public response code it stands for.
package d.a.a.a;

public final class q {
    public static final g_2 b = code(-2); // acknowledging needs a newer billing API: FEATURE_NOT_SUPPORTED
    public static final g_2 c = code(3);  // BILLING_UNAVAILABLE
    public static final g_2 d = code(5);  // already connecting: DEVELOPER_ERROR
    public static final g_2 f = code(5);  // empty product type: DEVELOPER_ERROR
    public static final g_2 g = code(-2); // extra buy parameters: FEATURE_NOT_SUPPORTED
    public static final g_2 h = code(-2); // offer tokens: FEATURE_NOT_SUPPORTED
    public static final g_2 i = code(5);  // invalid purchase token: DEVELOPER_ERROR
    public static final g_2 k = code(0);  // OK
    public static final g_2 l = code(-1); // SERVICE_DISCONNECTED
    public static final g_2 m = code(-3); // SERVICE_TIMEOUT
    public static final g_2 n = code(-2); // subscriptions: FEATURE_NOT_SUPPORTED
    public static final g_2 o = code(-2); // multi-item purchases: FEATURE_NOT_SUPPORTED

    /**
     * Only the response code is set; the library's results also carry a debug message.
     */
    static g_2 code(int responseCode) {
        g_2 result = new g_2();
        result.a = responseCode;
        return result;
    }
}

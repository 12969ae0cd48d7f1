/*
 * A plain holder for one purchase record, with four public string fields and matching getters and
 * setters; nothing is validated, so any field may be null.
 */
package app.chat;

public class PurchaseInfo {
    public String orderid;
    public String packagename;
    public String purchasetoken;
    public String skuid;

    public String getOrderid() {
        return orderid;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getPurchasetoken() {
        return purchasetoken;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setOrderid(String str) {
        orderid = str;
    }

    public void setPackagename(String str) {
        packagename = str;
    }

    public void setPurchasetoken(String str) {
        purchasetoken = str;
    }

    public void setSkuid(String str) {
        skuid = str;
    }

    /**
     * Arguments come in the order sku, token, package, order, which differs from the field order;
     * swapping them still compiles because all are strings.
     */
    public PurchaseInfo(String sku, String token, String pkg, String order) {
        skuid = sku;
        purchasetoken = token;
        packagename = pkg;
        orderid = order;
    }
}

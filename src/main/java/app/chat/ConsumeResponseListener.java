package app.chat;

//결제 전
public class ConsumeResponseListener implements d.a.a.a.k_2 {

public final PurchaseHandler.PurchaseAckListener callback;
    public ConsumeResponseListener(PurchaseHandler handler, PurchaseHandler.PurchaseAckListener callback) {
        this.callback = callback;
    }
}

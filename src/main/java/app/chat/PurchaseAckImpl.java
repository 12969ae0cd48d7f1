/*
 * Keeps the ErrorDialogHandler passed to the constructor and implements only PurchaseHandler's
 * empty PurchaseAckListener interface.
 */
package app.chat;

public class PurchaseAckImpl implements PurchaseHandler.PurchaseAckListener {
    public final ErrorDialogHandler chatHandler;

    public PurchaseAckImpl(ErrorDialogHandler chatHandler) {
        this.chatHandler = chatHandler;
    }
}

package app.chat;

/**
 * The type of PurchaseHandler.billingState; nothing reads or writes that field.
 */
public class BillingState {
}

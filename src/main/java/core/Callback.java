package core;

/**
 * The verifier a game may hand to MRGSPurchaseEvent.custom for a purchase made outside the SDK's
 * stores; the custom event keeps none, so no member is called.
 */
public interface Callback {
}

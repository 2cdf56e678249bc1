package app.billing3;

/**
 * The web-store billing that purchase-update broadcasts are handed to (the SDK's MyGamesBilling,
 * which PurchaseUpdateProcessor reads directly).
 */
public interface BillingCallback {
}

/*
 * Builds a PurchaseTransaction only from a HuaweiProduct, copying its transaction id and using
 * reservedSecondary as the raw purchase result; any other product, including null, yields null.
 */
package games.my.mrgs.billing;

import androidx.annotation.Nullable;

import products.HuaweiProduct;

public final class ProductInfoConverter {

    @Nullable
    public static PurchaseTransaction toProductInfo(@Nullable MRGSBillingProduct product) {
        PurchaseTransaction updInfo = null;
        if (product instanceof HuaweiProduct) {
            HuaweiProduct hwProduct = (HuaweiProduct) product;
            updInfo = new PurchaseTransaction();
            updInfo.transactionId = hwProduct.transactionId;
            updInfo.rawPurchaseResult = hwProduct.reservedSecondary;
        }
        return updInfo;
    }
}

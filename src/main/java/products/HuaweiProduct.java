package products;

import com.huawei.hms.iap.entity.ProductInfo;

import games.my.mrgs.billing.ProductInfo2;

/**
 * A product of the Huawei store: the store's product info in the SDK's product form, with the
 * order id and raw purchase data of its last completed purchase.
 */
public final class HuaweiProduct extends ProductInfo2 {
    public String orderId;
    public String originalJson;

    public HuaweiProduct(ProductInfo info, String type) {
        super(info.getProductId());
        this.type = type;
        this.title = info.getProductName();
        this.description = info.getProductDesc();
        this.price = info.getPrice();
        this.priceMicros = String.valueOf(info.getMicrosPrice());
        this.currency = info.getCurrency();
    }
}

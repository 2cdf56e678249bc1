package androidx.compose.ui.platform;

/**
 * The SDK's Huawei store helper: of(type) is the store's price type of an SDK product
 * type (0 consumable, 1 non-consumable, 2 subscription; as HuaweiBilling.ProductInfoLoader sends
 * them). An unknown type counts as consumable.
 */
public final class HuaweiPriceType {
    private HuaweiPriceType() {
    }

    public static int of(String type) {
        if ("noncons".equals(type)) {
            return 1;
        }
        if ("subs".equals(type)) {
            return 2;
        }
        return 0;
    }
}

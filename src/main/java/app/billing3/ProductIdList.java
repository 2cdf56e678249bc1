/*
 * Input for a product fetch: the product ids to query, and the app id that goes into the request
 * URL.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.List;

public final class ProductIdList {
    public final List<String> productIds;
    public final String appId;

    public ProductIdList(ArrayList productIds, String appId) {
        this.productIds = productIds;
        this.appId = appId;
    }
}

/*
 * Analytics payload holding one long owner id, serialized under owner_id. Two instances are equal
 * and hash alike when their ids match.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class MarketplaceTransitionToCheckoutClickItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    public int hashCode() {
        // The 64-bit id folds to 32 bits. For example, ownerId 3 hashes to 3, and ownerId -1
        // hashes to 0.
        return Long.hashCode(ownerId);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarketplaceTransitionToCheckoutClickItem)) {
            return false;
        }
        MarketplaceTransitionToCheckoutClickItem typeMarketplaceTransitionToCheckoutClickItem = (MarketplaceTransitionToCheckoutClickItem) obj;
        return ownerId == typeMarketplaceTransitionToCheckoutClickItem.ownerId;
    }

    public String toString() {
        return "TypeMarketplaceTransitionToCheckoutClickItem(ownerId=" + ownerId + ")";
    }
}

/*
 * Analytics payload with a single block reason serialized as block_reason. Equality uses the
 * reference of the reason, and null is handled in hashing.
 */
package app.analytics.events;

import com.vk.stat.scheme.MobileOfficialAppsMarketStat;
import com.google.gson.annotations.SerializedName;

public final class MarketTransitionToCollectionItem {
    @SerializedName(value = "block_reason")
    private final MobileOfficialAppsMarketStat.TypeBlockReason blockReason = null;

    public int hashCode() {
        MobileOfficialAppsMarketStat.TypeBlockReason mobileOfficialAppsMarketStat_TypeBlockReason = blockReason;
        // The null check gives 0 instead of calling hashCode on null, which would throw a
        // NullPointerException.
        return mobileOfficialAppsMarketStat_TypeBlockReason == null ? 0 : mobileOfficialAppsMarketStat_TypeBlockReason.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarketTransitionToCollectionItem)) {
            return false;
        }
        MarketTransitionToCollectionItem typeMarketTransitionToCollectionItem = (MarketTransitionToCollectionItem) obj;
        // The reasons are compared by identity, so the same reason object or two nulls compare
        // equal.
        return blockReason == typeMarketTransitionToCollectionItem.blockReason;
    }

    public String toString() {
        return "TypeMarketTransitionToCollectionItem(blockReason=" + this.blockReason + ")";
    }
}

/*
 * Analytics payload holding one block reason under the key block_reason. Its hash is null-tolerant
 * and its equality compares by reference.
 */
package app.analytics.events;

import com.vk.stat.scheme.MobileOfficialAppsMarketStat;
import com.google.gson.annotations.SerializedName;

public final class MarketViewCollectionItem {
    @SerializedName(value = "block_reason")
    private final MobileOfficialAppsMarketStat.TypeBlockReason blockReason = null;

    public int hashCode() {
        MobileOfficialAppsMarketStat.TypeBlockReason mobileOfficialAppsMarketStat_TypeBlockReason = blockReason;
        // A null reason maps to 0, and any other reason uses its own hash.
        return mobileOfficialAppsMarketStat_TypeBlockReason == null ? 0 : mobileOfficialAppsMarketStat_TypeBlockReason.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarketViewCollectionItem)) {
            return false;
        }
        MarketViewCollectionItem typeMarketViewCollectionItem = (MarketViewCollectionItem) obj;
        // The comparison is by reference, not by equals, so two distinct reason objects are never
        // equal here.
        return blockReason == typeMarketViewCollectionItem.blockReason;
    }

    public String toString() {
        return "TypeMarketViewCollectionItem(blockReason=" + this.blockReason + ")";
    }
}

/*
 * Analytics payload holding one block reason under the key block_reason. It hashes null as 0 and
 * compares the reason by reference.
 */
package app.analytics.events;

import com.vk.stat.scheme.MobileOfficialAppsMarketStat;
import com.google.gson.annotations.SerializedName;

public final class MarketHideCollectionItem {
    @SerializedName(value = "block_reason")
    private final MobileOfficialAppsMarketStat.TypeBlockReason blockReason = null;

    public int hashCode() {
        MobileOfficialAppsMarketStat.TypeBlockReason mobileOfficialAppsMarketStat_TypeBlockReason = blockReason;
        // A null blockReason yields 0; otherwise the reason's own hashCode is returned.
        return mobileOfficialAppsMarketStat_TypeBlockReason == null ? 0 : mobileOfficialAppsMarketStat_TypeBlockReason.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarketHideCollectionItem)) {
            return false;
        }
        MarketHideCollectionItem typeMarketHideCollectionItem = (MarketHideCollectionItem) obj;
        // The == test treats two null reasons as equal and two distinct reason objects as unequal.
        return blockReason == typeMarketHideCollectionItem.blockReason;
    }

    public String toString() {
        return "TypeMarketHideCollectionItem(blockReason=" + blockReason + ")";
    }
}

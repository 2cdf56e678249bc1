/*
 * Describes one feed request: page size, feed id, the feed intent, the screen, the network info,
 * and ValidatedString fields for the API method and the start cursor. All seven are required
 * constructor arguments and keyed for Gson. equals, hashCode and toString are written by hand in
 * place of the generated ones.
 */
package app.analytics.events

import com.vk.stat.scheme.MobileOfficialAppsCoreDeviceStat
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.MobileOfficialAppsFeedStat
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class FeedRequestContext(
        @SerializedName("page_size")
        private var pageSize: Int,

        @SerializedName("feed_id")
        private var feedId: String,

        @SerializedName("intent")
        private var intent: MobileOfficialAppsFeedStat.FeedIntent,

        @SerializedName("screen")
        private var screen: MobileOfficialAppsCoreNavStat.EventScreen,

        @SerializedName("network_info")
        private var networkInfo: MobileOfficialAppsCoreDeviceStat.NetworkInfo,

        @SerializedName("api_method")
        private var apiMethod: ValidatedString,

        @SerializedName("start_from")
        private var startFrom: ValidatedString
) {
    // The validated string fields take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedRequestContext) return false

        if (pageSize != other.pageSize) return false
        if (feedId != other.feedId) return false
        if (intent != other.intent) return false
        if (screen != other.screen) return false
        if (networkInfo != other.networkInfo) return false

        return true
    }

    /**
     * Hashes the same five fields that equals compares, multiplying the running result by 31 at
     * each step, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = pageSize.hashCode()
        result = 31 * result + feedId.hashCode()
        result = 31 * result + intent.hashCode()
        result = 31 * result + screen.hashCode()
        result = 31 * result + networkInfo.hashCode()
        return result
    }

    /**
     * apiMethod and startFrom always print as null, so log lines never show the method name or the
     * cursor.
     */
    override fun toString(): String {
        return "FeedRequestContext(pageSize=$pageSize, feedId=$feedId, intent=$intent, screen=$screen, networkInfo=$networkInfo, apiMethod=null, startFrom=null)"
    }
}

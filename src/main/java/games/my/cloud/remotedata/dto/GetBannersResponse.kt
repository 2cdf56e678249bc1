/*
 * Wraps a required banner list, which the adapter reads under the key bannerList.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBannersResponse(
    @Json
    val bannerList: List<BannerRemote>,
)

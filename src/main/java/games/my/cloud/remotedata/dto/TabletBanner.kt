/*
 * Holds the same four density-keyed strings as TVBanner and serves them through BannerAsset:
 * description from mdpi, title from hdpi, image URL from xhdpi and target URL from xxhdpi.
 */
package games.my.cloud.remotedata.dto

import banner.BannerAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TabletBanner(
    @Json(name = "mdpi")
    val mdpi: String,

    @Json(name = "hdpi")
    val hdpi: String,

    @Json(name = "xhdpi")
    val xhdpi: String,

    @Json(name = "xxhdpi")
    val xxhdpi: String
): BannerAsset {
    override fun getDescription(): String = mdpi

    override fun getTitle(): String = hdpi

    override fun getImageUrl(): String = xhdpi

    override fun getTargetUrl(): String = xxhdpi
}

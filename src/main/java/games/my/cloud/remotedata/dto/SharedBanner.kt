/*
 * Holds four density-named URL strings parsed from JSON and exposes them through BannerAsset.
 */
package games.my.cloud.remotedata.dto

import banner.BannerAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SharedBanner(
    @Json(name = "mdpi")
    val mdpi: String,
    @Json(name = "hdpi")
    val hdpi: String,
    @Json(name = "xhdpi")
    val xhdpi: String,
    @Json(name = "xxhdpi")
    val xxhdpi: String
) : BannerAsset {
    /**
     * Each getter returns one stored field unchanged: image URL is xhdpi, target URL is xxhdpi,
     * title is hdpi and description is mdpi.
     */
    override fun getImageUrl(): String = xhdpi

    override fun getTargetUrl(): String = xxhdpi

    override fun getTitle(): String = hdpi

    override fun getDescription(): String = mdpi
}

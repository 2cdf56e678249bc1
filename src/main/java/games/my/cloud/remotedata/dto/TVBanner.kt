/*
 * Holds four density-keyed strings read from the JSON keys mdpi, hdpi, xhdpi and xxhdpi, and
 * serves them through BannerAsset, with each getter returning one field unchanged.
 */
package games.my.cloud.remotedata.dto

import banner.BannerAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TVBanner(
    @Json(name = "mdpi")
    val mdpi: String,

    @Json(name = "hdpi")
    val hdpi: String,

    @Json(name = "xhdpi")
    val xhdpi: String,

    @Json(name = "xxhdpi")
    val xxhdpi: String
): BannerAsset {
    override fun getImageUrl(): String = xhdpi

    override fun getDescription(): String = mdpi

    override fun getTitle(): String = hdpi

    override fun getTargetUrl(): String = xxhdpi
}

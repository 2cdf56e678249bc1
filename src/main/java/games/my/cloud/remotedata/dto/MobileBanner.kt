/*
 * Holds four image-density strings that Moshi fills from JSON keys of the same names, and exposes
 * them through the BannerAsset getters.
 */
package games.my.cloud.remotedata.dto

import banner.BannerAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileBanner(
    @Json(name = "mdpi")
    val mdpi: String,
    @Json(name = "hdpi")
    val hdpi: String,
    @Json(name = "xhdpi")
    val xhdpi: String,
    @Json(name = "xxhdpi")
    val xxhdpi: String,
) : BannerAsset {

    override fun getImageUrl(): String = xhdpi
    override fun getTargetUrl(): String = xxhdpi
    override fun getTitle(): String = hdpi
    override fun getDescription(): String = mdpi
}

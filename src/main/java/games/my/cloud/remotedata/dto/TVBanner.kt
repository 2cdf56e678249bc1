package games.my.cloud.remotedata.dto

import banner.BannerAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four density strings are required and non-null; missing or null keys make parsing fail.
 */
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
    override val imageUrl: String
        get() = xhdpi

    override val description: String
        get() = mdpi

    override val title: String
        get() = hdpi

    override val targetUrl: String
        get() = xxhdpi
}

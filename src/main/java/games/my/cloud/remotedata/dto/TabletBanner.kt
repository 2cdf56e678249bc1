package games.my.cloud.remotedata.dto

import banner.BannerAsset
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every density string must be present and non-null or parsing of the banner fails.
 */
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
    override val description: String
        get() = mdpi

    override val title: String
        get() = hdpi

    override val imageUrl: String
        get() = xhdpi

    override val targetUrl: String
        get() = xxhdpi
}

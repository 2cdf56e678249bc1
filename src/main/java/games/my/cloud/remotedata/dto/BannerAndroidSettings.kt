/*
 * Android banner settings: four nested banner objects, two gradient colours, header texts and an
 * action string, all nullable.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key action maps to actionString; every other property keeps its snake-case JSON name.
 */
@JsonClass(generateAdapter = true)
data class BannerAndroidSettings(
    @Json(name = "mobile_banner")
    val mobileBanner: MobileBanner?,
    @Json(name = "tablet_banner")
    val tabletBanner: TabletBanner?,
    @Json(name = "tv_banner")
    val tvBanner: TVBanner?,
    @Json(name = "shared_banner")
    val sharedBanner: SharedBanner?,
    @Json(name = "gradient_color_1")
    val gradientColor1: String?,
    @Json(name = "gradient_color_2")
    val gradientColor2: String?,
    @Json(name = "header")
    val header: String?,
    @Json(name = "subheader")
    val subheader: String?,
    @Json(name = "action")
    val actionString: String?
)

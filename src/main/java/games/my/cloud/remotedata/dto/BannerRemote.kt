/*
 * One banner entry read from JSON: four required fields plus optional Android settings.
 */
package games.my.cloud.remotedata.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only settingsAndroid may be null; absent or null values for the rest fail parsing.
 */
@JsonClass(generateAdapter = true)
data class BannerRemote(

    @Json(name = "banner_type")
    val bannerType: String,
    @Json(name = "slug")
    val slug: String,
    @Json(name = "action")
    val action: String,
    @Json(name = "params")
    val params: BannerParams,
    @Json(name = "settings_android")
    val settingsAndroid: BannerAndroidSettings?
)

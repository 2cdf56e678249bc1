/*
 * Gson payload with a single banner name kept in a ValidatedString.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class TypeImConversationBannerView(
    @SerializedName("banner_name")
    private var bannerName: ValidatedString,
)

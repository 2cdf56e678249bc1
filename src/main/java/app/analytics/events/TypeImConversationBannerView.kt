package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * bannerName must be passed, but the wrapped ValidatedString value may still be null.
 */
data class TypeImConversationBannerView(
    @JsonName("banner_name")
    private var bannerName: ValidatedString,
)

package app.analytics.events

import json.JsonName

/**
 * bannerName must be passed, but the wrapped ValidatedString value may still be null.
 */
data class TypeImConversationBannerView(
    @JsonName("banner_name")
    private var bannerName: ValidatedString,
)

package app.analytics.events

/** The market events' ad campaign (ad_campaign) is the campaign object of this package. */
typealias AdCampaign = TypeAdCampaign

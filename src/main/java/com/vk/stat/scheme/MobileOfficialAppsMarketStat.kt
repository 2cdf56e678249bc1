package com.vk.stat.scheme

/**
 * The market stat scheme: it only groups the value types that the market events
 * (app.analytics.events.Market*) carry. The tree names none of their values, so none are declared.
 */
class MobileOfficialAppsMarketStat {

    /** What kind of object created the referrer of a market event. */
    enum class ReferrerItemType

    /** Why a market block (carousel, collection) was shown. */
    enum class TypeBlockReason
}

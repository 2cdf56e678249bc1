/*
 * Immutable MyTrackerAnalytics settings; by default the tracker is initialized and event names get
 * the SAK_ prefix.
 */
package com.vk.superapp.analytics

data class MyTrackerAnalyticsConfig(
    val trackerId: String? = null,
    val shouldInitialize: Boolean = true,
    val trackingDisabled: Boolean = false,
    val eventsNamePrefix: String = "SAK_",
    val useIdsForTag: Boolean = false
)

/*
 * Carries a group click payload: a group id, a source string and five optional nested event
 * objects, each mapped by Gson to its snake_case key. Equality and hashing walk the same seven
 * fields in the same order. A field added later must be added to equals, hashCode and toString
 * together, so that equal items keep hashing alike.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

class GroupsEventItem : SchemeStat.TypeClick.Payload {

    
    /**
     * A primitive Long that defaults to 0 and is never null, so equals and hashCode use it with no
     * null check, unlike the other six fields.
     */
    @SerializedName("group_id")
    private var groupId : Long = 0
    
    @SerializedName("source")
    private var source : String? = null
    
    @SerializedName("onboarding_event")
    private var onboardingEvent : MobileOfficialAppsGroupsStat.OnboardingEvent? = null
    
    @SerializedName("live_cover_event")
    private var liveCoverEvent : MobileOfficialAppsGroupsStat.LiveCoverEvent? = null
    
    @SerializedName("watching_content_event")
    private var watchingContentEvent : CommonProfileStat.WatchingContentEvent? = null
    
    @SerializedName("open_screen_event")
    private var openScreenEvent : MobileOfficialAppsGroupsStat.OpenScreenEvent? = null
    
    @SerializedName("cta_click")
    private var ctaClick : MobileOfficialAppsGroupsStat.CtaClick? = null
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupsEventItem) return false

        if (groupId != other.groupId) return false
        if (source != other.source) return false
        if (onboardingEvent != other.onboardingEvent) return false
        if (liveCoverEvent != other.liveCoverEvent) return false
        if (watchingContentEvent != other.watchingContentEvent) return false
        if (openScreenEvent != other.openScreenEvent) return false
        if (ctaClick != other.ctaClick) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits together with xor. So groupId 5 gives 5,
        // and the next step starts from 31*5 = 155 plus the source hash. Overflow simply wraps in
        // Int arithmetic.
        var result = groupId.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (onboardingEvent?.hashCode() ?: 0)
        result = 31 * result + (liveCoverEvent?.hashCode() ?: 0)
        result = 31 * result + (watchingContentEvent?.hashCode() ?: 0)
        result = 31 * result + (openScreenEvent?.hashCode() ?: 0)
        result = 31 * result + (ctaClick?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "TypeGroupsEventItem(groupId=$groupId, source=$source, onboardingEvent=$onboardingEvent, liveCoverEvent=$liveCoverEvent, watchingContentEvent=$watchingContentEvent, openScreenEvent=$openScreenEvent, ctaClick=$ctaClick)"
}

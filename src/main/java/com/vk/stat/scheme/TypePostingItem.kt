package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Click item for posting where only navScreen is non-null. Every event field and both ids are
 * nullable without defaults, so each argument must be passed. postId is Int while ownerId is Long.
 */
data class TypePostingItem(
    @JsonName("nav_screen")
    val navScreen: MobileOfficialAppsCoreNavStat.EventScreen,

    @JsonName("navigation_event")
    val navigationEvent: MobileOfficialAppsConPostingStat.NavigationEvent?,

    @JsonName("click_attachment_event")
    val clickAttachmentEvent: MobileOfficialAppsConPostingStat.ClickAttachmentEvent?,

    @JsonName("add_attachment_event")
    val addAttachmentEvent: MobileOfficialAppsConPostingStat.AddAttachmentEvent?,

    @JsonName("settings_event")
    val settingsEvent: MobileOfficialAppsConPostingStat.SettingsEvent?,

    @JsonName("mention_event")
    val mentionEvent: MobileOfficialAppsConPostingStat.MentionEvent?,

    @JsonName("poster_event")
    val posterEvent: MobileOfficialAppsConPostingStat.PosterEvent?,

    @JsonName("best_friend_event")
    val bestFriendEvent: MobileOfficialAppsConPostingStat.BestFriendEvent?,

    @JsonName("primary_mode_event")
    val primaryModeEvent: MobileOfficialAppsConPostingStat.PrimaryModeEvent?,

    @JsonName("post_id")
    val postId: Int?,

    @JsonName("owner_id")
    val ownerId: Long?,
) : SchemeStat.TypeClick.Item

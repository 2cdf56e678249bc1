/*
 * Click item for posting statistics, with a required navigation screen, eight nullable
 * posting-event slots and optional post and owner ids, all serialized by Gson.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so each constructor call passes all eleven values, using null for
 * unused events; nothing here limits how many events are set at once, and ownerId is a Long while
 * postId is an Int.
 */
data class TypePostingItem(
    @SerializedName("nav_screen")
    val navScreen: MobileOfficialAppsCoreNavStat.EventScreen,

    @SerializedName("navigation_event")
    val navigationEvent: MobileOfficialAppsConPostingStat.NavigationEvent?,

    @SerializedName("click_attachment_event")
    val clickAttachmentEvent: MobileOfficialAppsConPostingStat.ClickAttachmentEvent?,

    @SerializedName("add_attachment_event")
    val addAttachmentEvent: MobileOfficialAppsConPostingStat.AddAttachmentEvent?,

    @SerializedName("settings_event")
    val settingsEvent: MobileOfficialAppsConPostingStat.SettingsEvent?,

    @SerializedName("mention_event")
    val mentionEvent: MobileOfficialAppsConPostingStat.MentionEvent?,

    @SerializedName("poster_event")
    val posterEvent: MobileOfficialAppsConPostingStat.PosterEvent?,

    @SerializedName("best_friend_event")
    val bestFriendEvent: MobileOfficialAppsConPostingStat.BestFriendEvent?,

    @SerializedName("primary_mode_event")
    val primaryModeEvent: MobileOfficialAppsConPostingStat.PrimaryModeEvent?,

    @SerializedName("post_id")
    val postId: Int?,

    @SerializedName("owner_id")
    val ownerId: Long?,
) : SchemeStat.TypeClick.Item

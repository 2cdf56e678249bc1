package com.vk.stat.scheme

/** The posting stat scheme: the event groups of a posting click. The tree names no fields of them. */
class MobileOfficialAppsConPostingStat {

    class NavigationEvent

    class ClickAttachmentEvent

    class AddAttachmentEvent

    class SettingsEvent

    class MentionEvent

    class PosterEvent

    class BestFriendEvent

    class PrimaryModeEvent
}

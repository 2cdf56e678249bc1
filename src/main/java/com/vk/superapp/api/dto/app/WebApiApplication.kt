package com.vk.superapp.api.dto.app

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A mini app or game as the API describes it (apps.get and the catalog): its id, names, icon,
 * kind and launch flags, and the launch data (entry point, referrer, session) set by the caller.
 */
data class WebApiApplication(
    val id: Long,
    val title: String,
    val icon: WebImage,
    val type: String = TYPE_APP,
    val shortName: String? = null,
    val webViewUrl: String? = null,
    val version: Int = 0,
    val trusted: Boolean = false,
    val isInstalled: Boolean = false,
    val isEmbedded: Boolean = false,
    val isLeftAligned: Boolean = false,
    val isRecommended: Boolean? = null,
    val hasVkConnect: Boolean = false,
    val hasShortcut: Boolean = true,
    val isBlocked: Boolean = false,
    val isSecure: Boolean = false,
    var notificationsAllowed: Boolean = false,
    var entryPoint: String? = null,
    var referrer: String? = null,
    var sessionId: String? = null,
    var accessToken: String? = null,
    var userId: Long? = null
) : Parcelable {

    val appId: Long get() = id

    /** The short name when the API gives one, else the title. */
    val name: String get() = shortName?.takeIf { it.isNotEmpty() } ?: title

    val isHtmlGame: Boolean get() = type == TYPE_HTML_GAME

    fun type(): String = type

    fun isGame(): Boolean = type == TYPE_GAME || type == TYPE_HTML_GAME

    /** The owner (author) of the app, as the API gives it. */
    var ownerId: Long? = null

    /** The API's track code of the app, sent back with the stat events about it. */
    var trackCode: String? = null

    /** What a game's leaderboard counts: 1 levels, 0 or 2 points. */
    var leaderboardType: Int = 0

    // The short names the stat senders (app/miniapp) use.
    fun a(): Boolean = isGame()
    val a_5: Long get() = id
    val p: Long? get() = ownerId
    val v: String? get() = trackCode

    /** An app that can be opened: not blocked and with a page to open. */
    fun isAvailable(): Boolean = !isBlocked && !webViewUrl.isNullOrEmpty()

    /** An app that the user has not installed (it is not in the user's list). */
    fun isHidden(): Boolean = !isInstalled

    fun isLaunchable(): Boolean = isAvailable() || isHidden()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeParcelable(icon, flags)
        parcel.writeString(type)
        parcel.writeString(shortName)
        parcel.writeString(webViewUrl)
        parcel.writeInt(version)
        parcel.writeBooleanArray(
            booleanArrayOf(
                trusted, isInstalled, isEmbedded, isLeftAligned, hasVkConnect, hasShortcut, isBlocked,
                isSecure, notificationsAllowed
            )
        )
        parcel.writeValue(isRecommended)
        parcel.writeString(entryPoint)
        parcel.writeString(referrer)
        parcel.writeString(sessionId)
        parcel.writeString(accessToken)
        parcel.writeValue(userId)
        parcel.writeValue(ownerId)
        parcel.writeString(trackCode)
        parcel.writeInt(leaderboardType)
    }

    class ParcelCreator : Parcelable.Creator<WebApiApplication> {
        override fun createFromParcel(parcel: Parcel): WebApiApplication {
            val id = parcel.readLong()
            val title = parcel.readString()!!
            val icon = parcel.readParcelable<WebImage>(WebImage::class.java.classLoader)!!
            val type = parcel.readString()!!
            val shortName = parcel.readString()
            val webViewUrl = parcel.readString()
            val version = parcel.readInt()
            val flags = BooleanArray(9).also { parcel.readBooleanArray(it) }
            val isRecommended = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            return WebApiApplication(
                id = id, title = title, icon = icon, type = type, shortName = shortName, webViewUrl = webViewUrl,
                version = version, trusted = flags[0], isInstalled = flags[1], isEmbedded = flags[2],
                isLeftAligned = flags[3], isRecommended = isRecommended, hasVkConnect = flags[4],
                hasShortcut = flags[5], isBlocked = flags[6], isSecure = flags[7], notificationsAllowed = flags[8],
                entryPoint = parcel.readString(), referrer = parcel.readString(), sessionId = parcel.readString(),
                accessToken = parcel.readString(), userId = parcel.readValue(Long::class.java.classLoader) as Long?
            ).apply {
                ownerId = parcel.readValue(Long::class.java.classLoader) as Long?
                trackCode = parcel.readString()
                leaderboardType = parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<WebApiApplication?> = arrayOfNulls(size)

        /** Reads an app object of the API. */
        fun fromJson(json: JSONObject): WebApiApplication =
            WebApiApplication(
                id = json.getLong("id"),
                title = json.optString("title"),
                icon = WebImage.fromIconKeys(json, "icon_"),
                type = json.optString("type", TYPE_APP),
                shortName = json.optString("short_name").takeIf { it.isNotEmpty() },
                webViewUrl = json.optString("webview_url").takeIf { it.isNotEmpty() },
                version = json.optInt("app_version"),
                trusted = json.optBoolean("is_vkui_internal"),
                isInstalled = json.optBoolean("is_installed"),
                isEmbedded = json.optInt("mobile_view_support_type") == 1,
                isLeftAligned = json.optString("mobile_controls_type") == "left",
                isRecommended = if (json.has("is_recommended")) json.optBoolean("is_recommended") else null,
                hasVkConnect = json.optBoolean("has_vk_connect"),
                hasShortcut = json.optBoolean("can_add_to_home_screen", true),
                isBlocked = json.optBoolean("is_blocked"),
                isSecure = json.optBoolean("is_secure"),
                notificationsAllowed = json.optBoolean("are_notifications_enabled")
            ).apply {
                ownerId = if (json.has("author_owner_id")) json.optLong("author_owner_id") else null
                trackCode = json.optString("track_code").takeIf { it.isNotEmpty() }
                leaderboardType = json.optInt("leaderboard_type")
            }
    }

    companion object {
        const val TYPE_APP = "vk_app"
        const val TYPE_GAME = "game"
        const val TYPE_HTML_GAME = "html5_game"

        @JvmField
        val CREATOR = ParcelCreator()
    }
}

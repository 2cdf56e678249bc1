/*
 * Declares the Gson-mapped records for statistics events. Each property's @SerializedName fixes
 * its JSON key, and each enum constant is written as the lowercase string in its annotation. Empty
 * nested interfaces group types into families: TypeAppStarts counts as an
 * EventBenchmarkMain.SchemeEvent, and TypeMiniAppItem counts as a TypeClick.Payload, so a
 * TypeClick can carry it. Almost every field is nullable with a null default, so callers set only
 * the fields they know; with default Gson settings, null fields are left out of the output. The
 * types hold no shared state and need no call order.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Holds no data or methods of its own; it only namespaces the nested types, so other code names
 * them as SchemeStat.TypeClick, SchemeStat.EventItem and so on.
 */
class SchemeStat {

    /**
     * Событие старта приложения.
     */
    data class TypeAppStarts(
        @SerializedName("start_time") val startTime: String? = null,
        @SerializedName("start_type") val startType: StartType? = null,
        @SerializedName("start_method") val startMethod: StartMethod? = null,
        @SerializedName("push_type") val pushType: String? = null,
        @SerializedName("companion_id") val companionId: String? = null,
        @SerializedName("previous_start_time") val previousStartTime: String? = null,
        @SerializedName("restart_time") val restartTime: String? = null,
        @SerializedName("device_id") val deviceId: String? = null,
        @SerializedName("device_brand") val deviceBrand: String? = null,
        @SerializedName("device_model") val deviceModel: String? = null,
        @SerializedName("screen_w") val screenW: Int? = null,
        @SerializedName("screen_h") val screenH: Int? = null,
        @SerializedName("os") val os: String? = null,
        @SerializedName("os_version") val osVersion: String? = null,
        @SerializedName("os_language") val osLanguage: String? = null,
        @SerializedName("os_country") val osCountry: String? = null,
        @SerializedName("is_rooted") val isRooted: Boolean? = null,
        @SerializedName("build_number") val buildNumber: Int? = null,
        @SerializedName("app_language") val appLanguage: String? = null,
        @SerializedName("are_pushes_enabled") val arePushesEnabled: Boolean? = null,
        @SerializedName("are_contacts_imported") val areContactsImported: Boolean? = null,
        @SerializedName("are_contacts_synced") val areContactsSynced: Boolean? = null,
        @SerializedName("is_geo_enabled") val isGeoEnabled: Boolean? = null,
        @SerializedName("theme") val theme: String? = null,
        @SerializedName("system_theme") val systemTheme: SystemTheme? = null,
        @SerializedName("geo_state") val geoState: String? = null,
        @SerializedName("geo_lat") val geoLat: Float? = null,
        @SerializedName("geo_lon") val geoLon: Float? = null,
        @SerializedName("brightness") val brightness: Int? = null,
        @SerializedName("is_wifi") val isWifi: Boolean? = null,
        @SerializedName("network_operators") val networkOperators: List<String>? = null,
        @SerializedName("is_roaming") val isRoaming: Boolean? = null,
        @SerializedName("is_traffic_saver") val isTrafficSaver: Boolean? = null,
        @SerializedName("is_bluetooth") val isBluetooth: Boolean? = null,
        @SerializedName("bluetooth_device") val bluetoothDevice: String? = null,
        @SerializedName("volume") val volume: Int? = null,
        @SerializedName("battery") val battery: Int? = null,
        @SerializedName("is_battery_saving_mode") val isBatterySavingMode: Boolean? = null,
        @SerializedName("is_charging") val isCharging: Boolean? = null,
        @SerializedName("is_usb_charging") val isUsbCharging: Boolean? = null,
        @SerializedName("frontal_camera_resolution") val frontalCameraResolution: Int? = null,
        @SerializedName("rear_camera_resolution") val rearCameraResolution: Int? = null,
        @SerializedName("is_watch_paired") val isWatchPaired: Boolean? = null,
        @SerializedName("is_redesign") val isRedesign: Boolean? = null,
        @SerializedName("is_talk_back_enabled") val isTalkBackEnabled: Boolean? = null,
        @SerializedName("free_space") val freeSpace: Int? = null,
        @SerializedName("start_duration") val startDuration: Int? = null,
        @SerializedName("memory_usage") val memoryUsage: Int? = null,
        @SerializedName("disk_usage_public") val diskUsagePublic: Int? = null,
        @SerializedName("disk_usage_private") val diskUsagePrivate: Int? = null,
        @SerializedName("is_rtl") val isRtl: Boolean? = null,
        @SerializedName("camera_photo_permission") val cameraPhotoPermission: String? = null,
        @SerializedName("camera_video_permission") val cameraVideoPermission: String? = null,
        @SerializedName("microphone_permission") val microphonePermission: String? = null,
        @SerializedName("app_loading_time") val appLoadingTime: String? = null,
        @SerializedName("app_init_time") val appInitTime: String? = null,
        @SerializedName("app_first_screen_time") val appFirstScreenTime: String? = null,
        @SerializedName("app_first_feed_data_time") val appFirstFeedDataTime: String? = null,
        @SerializedName("app_first_feed_data_cache_time") val appFirstFeedDataCacheTime: String? = null,
        @SerializedName("app_first_feed_loader_start_time") val appFirstFeedLoaderStartTime: String? = null,
        @SerializedName("app_first_feed_loader_end_time") val appFirstFeedLoaderEndTime: String? = null,
        @SerializedName("app_load_warm_times") val appLoadWarmTimes: List<Int>? = null,
        @SerializedName("app_ftr_feed") val appFtrFeed: Int? = null,
        @SerializedName("app_ftr_discover") val appFtrDiscover: Int? = null,
        @SerializedName("app_ftr_msg") val appFtrMsg: Int? = null,
        @SerializedName("app_ftr_msgs") val appFtrMsgs: Int? = null,
        @SerializedName("app_ftr_friends") val appFtrFriends: Int? = null,
        @SerializedName("app_ftr_feed_video") val appFtrFeedVideo: Int? = null,
        @SerializedName("disk_usage_bundle") val diskUsageBundle: Int? = null,
        @SerializedName("net_usage_start") val netUsageStart: String? = null,
        @SerializedName("net_usage") val netUsage: String? = null,
        @SerializedName("net_load_api_count") val netLoadApiCount: Int? = null,
        @SerializedName("net_background_traffic") val netBackgroundTraffic: String? = null,
        @SerializedName("net_error_count") val netErrorCount: Int? = null,
        @SerializedName("has_app_anr") val hasAppAnr: Boolean? = null,
        @SerializedName("app_first_longpoll_connection") val appFirstLongpollConnection: String? = null,
        @SerializedName("preferred_system_content_size") val preferredSystemContentSize: PreferredSystemContentSize? = null,
        @SerializedName("installation_store") val installationStore: String? = null,
        @SerializedName("network_proxy_ip") val networkProxyIp: String? = null,
        @SerializedName("is_vpn") val isVpn: Boolean? = null,
        @SerializedName("is_tablet") val isTablet: Boolean? = null,
        @SerializedName("store_region") val storeRegion: StoreRegion? = null
    ) : EventBenchmarkMain.SchemeEvent {

        // Gson writes the annotated name, not the constant name: LARGE becomes "large". When
        // reading, a string that matches no annotation, such as "xl", gives null rather than an
        // error.
        enum class PreferredSystemContentSize {
            @SerializedName("small") SMALL,
            @SerializedName("medium") MEDIUM,
            @SerializedName("large") LARGE,
            @SerializedName("huge") HUGE,
        }

        // Typed values for the start_method key; each constant is written as its lowercase
        // annotated string, for example PUSH becomes "push".
        enum class StartMethod {
            @SerializedName("springboard") SPRINGBOARD,
            @SerializedName("push") PUSH,
            @SerializedName("companion") COMPANION
        }

        // Only two start kinds can be sent; any other value can only be written by leaving
        // startType null, which drops the key under default Gson settings.
        enum class StartType {
            @SerializedName("cold") COLD,
            @SerializedName("daily") DAILY
        }

        // Typed values for store_region: UNKNOWN is sent as "unknown", not as a missing key, so it
        // differs from a null storeRegion.
        enum class StoreRegion {
            @SerializedName("unknown") UNKNOWN,
            @SerializedName("ru") RU
        }

        // Unlike the free-text theme field, system_theme can only be "dark" or "light", or left
        // out when null.
        enum class SystemTheme {
            @SerializedName("dark") DARK,
            @SerializedName("light") LIGHT
        }
    }

    /** An action event: what was done ([Item]) and its details ([Payload]). */
    class TypeAction {
        /**
         * An empty marker interface with nothing to implement, so any class can be tagged as an
         * action item.
         */
        interface Item

        /**
         * An empty marker interface with nothing to implement, so any class can be tagged as an
         * action payload.
         */
        interface Payload
    }

    /** A move to another screen; each scheme navigation type is one [Item]. */
    class TypeNavgo {
        /**
         * An empty marker that types navigation items without adding members.
         */
        interface Item
    }

    /** The screen a navigation event tells of, with its kind ([Item]) and details ([Payload]). */
    class NavigationScreenInfoItem {
        /**
         * An empty marker interface for the kinds of screen info.
         */
        interface Item

        /**
         * An empty marker interface for screen info details; implementing it requires no members.
         */
        interface Payload
    }

    /** Benchmark events of the app; each scheme event type is one. */
    class EventBenchmarkMain {
        /**
         * TypeAppStarts implements this interface, so code that accepts any benchmark event can
         * take a TypeAppStarts through this type.
         */
        interface SchemeEvent
    }

    /** The object an event is about: an app or a game, by id, with its owner, page and track code. */
    data class EventItem(
        @SerializedName("type") val type: Type,
        @SerializedName("id") val id: Long? = null,
        @SerializedName("owner_id") val ownerId: Long? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("track_code") val trackCode: String? = null
    ) {
        /**
         * type is the only EventItem parameter with no default, so Kotlin callers must always pass
         * it. GAME is written as "game" and MINI_APP as "mini_app".
         */
        enum class Type {
            @SerializedName("game") GAME,
            @SerializedName("mini_app") MINI_APP
        }
    }

    /** A click: on what ([item]), at which place in a list, and the click's own details. */
    data class TypeClick(
        @SerializedName("item") val item: EventItem? = null,
        @SerializedName("position") val position: Int? = null,
        @SerializedName("payload") val payload: Payload? = null
    ) {
        /**
         * A separate empty marker; the item field itself is typed as EventItem, not as this
         * interface.
         */
        interface Item

        /**
         * This is the declared type of the payload field. When Gson writes a TypeClick, it writes
         * the payload using the fields of its runtime class. For example, a TypeMiniAppItem
         * payload comes out as {"type":"navigation","url":...}.
         */
        interface Payload

        /**
         * Gives a factory that takes all three values positionally, each of which may be null.
         * TypeClick.a(null, 3, null) equals TypeClick(position = 3).
         */
        companion object {
            /**
             * Lets Java callers write TypeClick.a(...) directly instead of going through
             * TypeClick.Companion.
             */
            @JvmStatic
            fun a(item: EventItem?, position: Int?, payload: Payload?): TypeClick = TypeClick(item, position, payload)
        }
    }

    /** A click inside a mini app, or a page it opened. */
    data class TypeMiniAppItem(
        @SerializedName("type") val type: Type,
        @SerializedName("url") val url: String? = null
    ) : TypeClick.Payload {
        /**
         * A required field with no default. For example, TypeMiniAppItem(Type.NAVIGATION, "p") is
         * written as {"type":"navigation","url":"p"}, and the url key is dropped when url is null.
         */
        enum class Type {
            @SerializedName("navigation") NAVIGATION,
            @SerializedName("auto_add_to_home_screen_click") AUTO_ADD_TO_HOME_SCREEN_CLICK
        }
    }
}

package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName as JsonName

/**
 * SchemeStat holds no state of its own. It only groups the nested event types, which are referred
 * to as SchemeStat.TypeAppStarts and so on.
 */
class SchemeStat {

    /**
     * Событие старта приложения.
     */
    data class TypeAppStarts(
        @JsonName("start_time") val startTime: String? = null,
        @JsonName("start_type") val startType: StartType? = null,
        @JsonName("start_method") val startMethod: StartMethod? = null,
        @JsonName("push_type") val pushType: String? = null,
        @JsonName("companion_id") val companionId: String? = null,
        @JsonName("previous_start_time") val previousStartTime: String? = null,
        @JsonName("restart_time") val restartTime: String? = null,
        @JsonName("device_id") val deviceId: String? = null,
        @JsonName("device_brand") val deviceBrand: String? = null,
        @JsonName("device_model") val deviceModel: String? = null,
        @JsonName("screen_w") val screenW: Int? = null,
        @JsonName("screen_h") val screenH: Int? = null,
        @JsonName("os") val os: String? = null,
        @JsonName("os_version") val osVersion: String? = null,
        @JsonName("os_language") val osLanguage: String? = null,
        @JsonName("os_country") val osCountry: String? = null,
        @JsonName("is_rooted") val isRooted: Boolean? = null,
        @JsonName("build_number") val buildNumber: Int? = null,
        @JsonName("app_language") val appLanguage: String? = null,
        @JsonName("are_pushes_enabled") val arePushesEnabled: Boolean? = null,
        @JsonName("are_contacts_imported") val areContactsImported: Boolean? = null,
        @JsonName("are_contacts_synced") val areContactsSynced: Boolean? = null,
        @JsonName("is_geo_enabled") val isGeoEnabled: Boolean? = null,
        @JsonName("theme") val theme: String? = null,
        @JsonName("system_theme") val systemTheme: SystemTheme? = null,
        @JsonName("geo_state") val geoState: String? = null,
        @JsonName("geo_lat") val geoLat: Float? = null,
        @JsonName("geo_lon") val geoLon: Float? = null,
        @JsonName("brightness") val brightness: Int? = null,
        @JsonName("is_wifi") val isWifi: Boolean? = null,
        @JsonName("network_operators") val networkOperators: List<String>? = null,
        @JsonName("is_roaming") val isRoaming: Boolean? = null,
        @JsonName("is_traffic_saver") val isTrafficSaver: Boolean? = null,
        @JsonName("is_bluetooth") val isBluetooth: Boolean? = null,
        @JsonName("bluetooth_device") val bluetoothDevice: String? = null,
        @JsonName("volume") val volume: Int? = null,
        @JsonName("battery") val battery: Int? = null,
        @JsonName("is_battery_saving_mode") val isBatterySavingMode: Boolean? = null,
        @JsonName("is_charging") val isCharging: Boolean? = null,
        @JsonName("is_usb_charging") val isUsbCharging: Boolean? = null,
        @JsonName("frontal_camera_resolution") val frontalCameraResolution: Int? = null,
        @JsonName("rear_camera_resolution") val rearCameraResolution: Int? = null,
        @JsonName("is_watch_paired") val isWatchPaired: Boolean? = null,
        @JsonName("is_redesign") val isRedesign: Boolean? = null,
        @JsonName("is_talk_back_enabled") val isTalkBackEnabled: Boolean? = null,
        @JsonName("free_space") val freeSpace: Int? = null,
        @JsonName("start_duration") val startDuration: Int? = null,
        @JsonName("memory_usage") val memoryUsage: Int? = null,
        @JsonName("disk_usage_public") val diskUsagePublic: Int? = null,
        @JsonName("disk_usage_private") val diskUsagePrivate: Int? = null,
        @JsonName("is_rtl") val isRtl: Boolean? = null,
        @JsonName("camera_photo_permission") val cameraPhotoPermission: String? = null,
        @JsonName("camera_video_permission") val cameraVideoPermission: String? = null,
        @JsonName("microphone_permission") val microphonePermission: String? = null,
        @JsonName("app_loading_time") val appLoadingTime: String? = null,
        @JsonName("app_init_time") val appInitTime: String? = null,
        @JsonName("app_first_screen_time") val appFirstScreenTime: String? = null,
        @JsonName("app_first_feed_data_time") val appFirstFeedDataTime: String? = null,
        @JsonName("app_first_feed_data_cache_time") val appFirstFeedDataCacheTime: String? = null,
        @JsonName("app_first_feed_loader_start_time") val appFirstFeedLoaderStartTime: String? = null,
        @JsonName("app_first_feed_loader_end_time") val appFirstFeedLoaderEndTime: String? = null,
        @JsonName("app_load_warm_times") val appLoadWarmTimes: List<Int>? = null,
        @JsonName("app_ftr_feed") val appFtrFeed: Int? = null,
        @JsonName("app_ftr_discover") val appFtrDiscover: Int? = null,
        @JsonName("app_ftr_msg") val appFtrMsg: Int? = null,
        @JsonName("app_ftr_msgs") val appFtrMsgs: Int? = null,
        @JsonName("app_ftr_friends") val appFtrFriends: Int? = null,
        @JsonName("app_ftr_feed_video") val appFtrFeedVideo: Int? = null,
        @JsonName("disk_usage_bundle") val diskUsageBundle: Int? = null,
        @JsonName("net_usage_start") val netUsageStart: String? = null,
        @JsonName("net_usage") val netUsage: String? = null,
        @JsonName("net_load_api_count") val netLoadApiCount: Int? = null,
        @JsonName("net_background_traffic") val netBackgroundTraffic: String? = null,
        @JsonName("net_error_count") val netErrorCount: Int? = null,
        @JsonName("has_app_anr") val hasAppAnr: Boolean? = null,
        @JsonName("app_first_longpoll_connection") val appFirstLongpollConnection: String? = null,
        @JsonName("preferred_system_content_size") val preferredSystemContentSize: PreferredSystemContentSize? = null,
        @JsonName("installation_store") val installationStore: String? = null,
        @JsonName("network_proxy_ip") val networkProxyIp: String? = null,
        @JsonName("is_vpn") val isVpn: Boolean? = null,
        @JsonName("is_tablet") val isTablet: Boolean? = null,
        @JsonName("store_region") val storeRegion: StoreRegion? = null
    ) : EventBenchmarkMain.SchemeEvent {

        // Constants run from SMALL to HUGE, so ordinal and compareTo follow increasing size.
        // Inserting a new size anywhere but its place in that sequence shifts the ordinals of the
        // ones after it.
        enum class PreferredSystemContentSize {
            @JsonName("small") SMALL,
            @JsonName("medium") MEDIUM,
            @JsonName("large") LARGE,
            @JsonName("huge") HUGE,
        }

        enum class StartMethod {
            /**
             * SPRINGBOARD, PUSH and COMPANION are the only start methods. The separate pushType
             * and companionId strings are optional and not tied to the chosen method by this code.
             */
            @JsonName("springboard") SPRINGBOARD,
            @JsonName("push") PUSH,
            @JsonName("companion") COMPANION
        }

        enum class StartType {
            /**
             * A start is either COLD or DAILY. A null startType is the only way to express
             * neither.
             */
            @JsonName("cold") COLD,
            @JsonName("daily") DAILY
        }

        enum class StoreRegion {
            /**
             * UNKNOWN is an explicit value with its own string. It is a different state from a
             * null storeRegion, which only means the field was left at its default.
             */
            @JsonName("unknown") UNKNOWN,
            @JsonName("ru") RU
        }

        // Only dark and light can be expressed here. The separate theme field is a plain String
        // and is not limited to these values.
        enum class SystemTheme {
            @JsonName("dark") DARK,
            @JsonName("light") LIGHT
        }
    }

    /** An action event: what was done ([Item]) and its details ([Payload]). */
    class TypeAction {
        interface Item

        interface Payload
    }

    /** A move to another screen; each scheme navigation type is one [Item]. */
    class TypeNavgo {
        interface Item
    }

    /** The screen a navigation event tells of, with its kind ([Item]) and details ([Payload]). */
    class NavigationScreenInfoItem {
        interface Item

        interface Payload
    }

    /** Benchmark events of the app; each scheme event type is one. */
    class EventBenchmarkMain {
        interface SchemeEvent
    }

    /** The object an event is about: an app or a game, by id, with its owner, page and track code. */
    data class EventItem(
        @JsonName("type") val type: Type,
        @JsonName("id") val id: Long? = null,
        @JsonName("owner_id") val ownerId: Long? = null,
        @JsonName("url") val url: String? = null,
        @JsonName("track_code") val trackCode: String? = null
    ) {
        enum class Type {
            @JsonName("game") GAME,
            @JsonName("mini_app") MINI_APP
        }
    }

    /** A click: on what ([item]), at which place in a list, and the click's own details. */
    data class TypeClick(
        @JsonName("item") val item: EventItem? = null,
        @JsonName("position") val position: Int? = null,
        @JsonName("payload") val payload: Payload? = null
    ) {
        interface Item

        interface Payload

        companion object {
            @JvmStatic
            fun a(item: EventItem?, position: Int?, payload: Payload?): TypeClick = TypeClick(item, position, payload)
        }
    }

    /** A click inside a mini app, or a page it opened. */
    data class TypeMiniAppItem(
        @JsonName("type") val type: Type,
        @JsonName("url") val url: String? = null
    ) : TypeClick.Payload {
        enum class Type {
            @JsonName("navigation") NAVIGATION,
            @JsonName("auto_add_to_home_screen_click") AUTO_ADD_TO_HOME_SCREEN_CLICK
        }
    }
}

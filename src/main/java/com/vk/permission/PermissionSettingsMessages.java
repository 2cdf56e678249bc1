/*
 * Maps Android permission names to the string resources that ask the user to grant that permission
 * in system settings. The map is built once in a static initializer when the class loads. Both the
 * public field and getSettingsMessages return that same instance. Related permissions share one
 * message, so a request that covers several of them can resolve to a single text.
 */
package com.vk.permission;

import games.my.cloud.tv.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PermissionSettingsMessages {

    /**
     * Keys are full permission strings; a permission that is not listed gets null from get, so
     * callers need their own fallback text.
     */
    public static final Map<String, Integer> settingsMessages;

    public static Map<String, Integer> getSettingsMessages() {
        return settingsMessages;
    }

    static {
        // Builds 15 entries with no repeated key. For example, READ_CONTACTS and WRITE_CONTACTS
        // both map to the contacts message, and the three location-related permissions share one
        // location message.
        settingsMessages = MapsKt.mapOf(
                new Pair<>("android.permission.CAMERA", R.string.vk_permissions_go_to_settings_camera),
                new Pair<>("android.permission.RECORD_AUDIO", R.string.vk_permissions_go_to_settings_michrophone),
                new Pair<>("android.permission.READ_EXTERNAL_STORAGE", R.string.vk_permissions_go_to_settings_files_and_media),
                new Pair<>("android.permission.WRITE_EXTERNAL_STORAGE", R.string.vk_permissions_go_to_settings_files_and_media),
                new Pair<>("android.permission.ACCESS_MEDIA_LOCATION", R.string.vk_permissions_go_to_settings_location),
                new Pair<>("android.permission.ACCESS_COARSE_LOCATION", R.string.vk_permissions_go_to_settings_location),
                new Pair<>("android.permission.ACCESS_FINE_LOCATION", R.string.vk_permissions_go_to_settings_location),
                new Pair<>("android.permission.READ_CONTACTS", R.string.vk_permissions_go_to_settings_contacts),
                new Pair<>("android.permission.WRITE_CONTACTS", R.string.vk_permissions_go_to_settings_contacts),
                new Pair<>("android.permission.WRITE_CALENDAR", R.string.vk_permissions_go_to_settings_calendar),
                new Pair<>("android.permission.READ_CALENDAR", R.string.vk_permissions_go_to_settings_calendar),
                new Pair<>("android.permission.READ_CALL_LOG", R.string.vk_permissions_go_to_settings_call_history),
                new Pair<>("android.permission.WRITE_CALL_LOG", R.string.vk_permissions_go_to_settings_call_history),
                new Pair<>("android.permission.READ_PHONE_STATE", R.string.vk_permissions_go_to_settings_telephone),
                new Pair<>("android.permission.ACTIVITY_RECOGNITION", R.string.vk_permissions_go_to_settings_activity_recognition)
        );
    }
}

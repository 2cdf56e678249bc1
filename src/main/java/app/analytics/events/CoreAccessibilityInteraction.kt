/*
 * Holds a snapshot of interaction-related accessibility settings for an analytics event, with Gson
 * writing each property under the snake_case key in its SerializedName annotation.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a caller fills in only the settings it
 * knows; Gson by default leaves null properties out of the JSON.
 */
data class CoreAccessibilityInteraction(
    @SerializedName("is_magnification_enabled")
    private val isMagnificationEnabled: Boolean? = null,
    @SerializedName("is_select_to_speak_enabled")
    private val isSelectToSpeakEnabled: Boolean? = null,
    @SerializedName("is_switch_access_enabled")
    private val isSwitchAccessEnabled: Boolean? = null,
    @SerializedName("is_big_mouse_pointer_enabled")
    private val isBigMousePointerEnabled: Boolean? = null,
    @SerializedName("is_accessibility_menu_enabled")
    private val isAccessibilityMenuEnabled: Boolean? = null,
    @SerializedName("is_talkback_enabled")
    private val isTalkbackEnabled: Boolean? = null,
    @SerializedName("is_one_hand_mode_enabled")
    private val isOneHandModeEnabled: Boolean? = null,
    @SerializedName("vibration")
    private val vibration: AccessibilityVibration? = null,
)

package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each flag is nullable with a null default, so a setting that was never read stays distinct from
 * one read as false.
 */
data class CoreAccessibilityInteraction(
    @JsonName("is_magnification_enabled")
    private val isMagnificationEnabled: Boolean? = null,
    @JsonName("is_select_to_speak_enabled")
    private val isSelectToSpeakEnabled: Boolean? = null,
    @JsonName("is_switch_access_enabled")
    private val isSwitchAccessEnabled: Boolean? = null,
    @JsonName("is_big_mouse_pointer_enabled")
    private val isBigMousePointerEnabled: Boolean? = null,
    @JsonName("is_accessibility_menu_enabled")
    private val isAccessibilityMenuEnabled: Boolean? = null,
    @JsonName("is_talkback_enabled")
    private val isTalkbackEnabled: Boolean? = null,
    @JsonName("is_one_hand_mode_enabled")
    private val isOneHandModeEnabled: Boolean? = null,
    @JsonName("vibration")
    private val vibration: AccessibilityVibration? = null,
)

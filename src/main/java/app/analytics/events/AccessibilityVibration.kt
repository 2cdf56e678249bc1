/*
 * Holds three optional vibration flags, one each for ringing, notifications and haptics. Each
 * defaults to null so callers set only the flags they know, and with Gson's default settings null
 * flags are left out of the JSON.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class AccessibilityVibration(
        @SerializedName("is_ringing_vibration_enabled")
        private val isRingingVibrationEnabled: Boolean? = null,

        @SerializedName("is_notification_vibration_enabled")
        private val isNotificationVibrationEnabled: Boolean? = null,

        @SerializedName("is_haptic_vibration_enabled")
        private val isHapticVibrationEnabled: Boolean? = null
) {
    /**
     * Logs under the label CoreAccessibilityVibration rather than the class name.
     */
    override fun toString(): String {
        return "CoreAccessibilityVibration(isRingingVibrationEnabled=$isRingingVibrationEnabled, isNotificationVibrationEnabled=$isNotificationVibrationEnabled, isHapticVibrationEnabled=$isHapticVibrationEnabled)"
    }
}

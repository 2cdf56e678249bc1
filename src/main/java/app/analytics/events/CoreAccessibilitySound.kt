package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * soundBalance is a nullable Float, so an unread balance stays distinct from any real value.
 */
data class CoreAccessibilitySound(
    @JsonName("is_mono_sound_enabled")
    private val isMonoSoundEnabled: Boolean? = null,
    @JsonName("sound_balance")
    private val soundBalance: Float? = null,
    @JsonName("is_hearing_aid_enabled")
    private val isHearingAidEnabled: Boolean? = null,
    @JsonName("is_captions_enabled")
    private val isCaptionsEnabled: Boolean? = null,
)

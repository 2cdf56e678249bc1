/*
 * Carries sound and hearing accessibility settings as an analytics payload, each property mapped
 * by Gson to its annotated key.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * soundBalance is not range-checked here, so any Float is sent as given.
 */
data class CoreAccessibilitySound(
    @SerializedName("is_mono_sound_enabled")
    private val isMonoSoundEnabled: Boolean? = null,
    @SerializedName("sound_balance")
    private val soundBalance: Float? = null,
    @SerializedName("is_hearing_aid_enabled")
    private val isHearingAidEnabled: Boolean? = null,
    @SerializedName("is_captions_enabled")
    private val isCaptionsEnabled: Boolean? = null,
)

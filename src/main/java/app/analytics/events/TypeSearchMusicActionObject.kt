package app.analytics.events

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient
import validation.Validators

data class TypeSearchMusicActionObject(
    @SerializedName("id")
    private val id: Long? = null,
    @SerializedName("owner_id")
    private val ownerId: Long? = null,
    @Transient
    val trackCode: String? = null,
) {

    // Serialized form of trackCode; stays empty when the code is too long
    @SerializedName("track_code")
    private val trackCodeChain: ValidatedString = ValidatedString(Validators.maxLength(256))

    /**
     * Init blocks run in declaration order, so this must stay below trackCodeChain. A null or
     * rejected trackCode leaves the stored value null.
     */
    init {
        trackCodeChain.setIfValid(trackCode)
    }
}

/*
 * An item with an id, an owner id and a URL, whose track code reaches the JSON only through a
 * length-checked holder.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient
import validation.Validators

data class TypeCommonEventItem(
    @SerializedName("id")
    private val id: Long? = null,
    @SerializedName("owner_id")
    private val ownerId: Long? = null,
    @SerializedName("url")
    private val url: String? = null,
    @Transient
    val trackCode: String? = null,
) {

    // Serialized form of trackCode; stays empty when the code is too long
    @SerializedName("track_code")
    private val trackCodeChain: ValidatedString = ValidatedString(Validators.maxLength(256))

    init {
        // This runs after the property initializer above, so trackCodeChain already exists here.
        trackCodeChain.setIfValid(trackCode)
    }
}

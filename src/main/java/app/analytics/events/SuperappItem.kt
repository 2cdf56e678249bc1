/*
 * Describes one item for analytics, where the constructor's trackCode is kept out of JSON and only
 * reaches the track_code key through a wrapper filled in init.
 */
package app.analytics.events

import app.ui.util.ErrorFactory
import com.google.gson.annotations.SerializedName

data class SuperappItem(
    @Transient
    val trackCode: String? = null,
    @SerializedName("uid")
    private val uid: String? = null,
    @SerializedName("widget_number")
    private val widgetNumber: Int? = null,
    @SerializedName("visibility")
    private val visibility: Int? = null,
    @SerializedName("is_promo")
    private val isPromo: Boolean? = null,
) {

    // Код клика хранится в отдельной обёртке и заполняется в init
    @SerializedName("track_code")
    private val trackingInfo: ValidatedString = ValidatedString(ErrorFactory.create(512))

    /**
     * Body properties initialise before this block, so trackingInfo exists here; copy() reruns it,
     * while equals and hashCode ignore trackingInfo.
     */
    init {
        trackingInfo.setIfValid(trackCode)
    }
}

/*
 * Gson-mapped analytics payload. product_id and item_idx are written as they are. track_code and
 * ref_source go out through ValidatedString holders built with ErrorFactory.maxLength(256). Gson
 * skips the transient ...Value strings, and equals, hashCode and toString read only those strings.
 */
package app.analytics.events

import app.ui.util.ErrorFactory
import com.google.gson.annotations.SerializedName

class AliexpressProductHideItem {
    @SerializedName("product_id")
    private val productId: Long? = null

    @Transient
    val trackCodeValue: String? = null

    @SerializedName("item_idx")
    private val itemIdx: Int? = null

    @Transient
    val refSourceValue: String? = null

    /**
     * Serialized under track_code. It is set through setIfValid(null) right after construction,
     * and equals does not read it.
     */
    @SerializedName("track_code")
    private val trackCode = ValidatedString(ErrorFactory.maxLength(256)).apply { setIfValid(null) }

    @SerializedName("ref_source")
    private val refSource = ValidatedString(ErrorFactory.maxLength(256)).apply { setIfValid(null) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AliexpressProductHideItem) return false

        if (productId != other.productId) return false
        if (trackCodeValue != other.trackCodeValue) return false
        if (itemIdx != other.itemIdx) return false
        if (refSourceValue != other.refSourceValue) return false

        return true
    }

    /**
     * Example: productId 5 with the other fields null gives 5, then 155, 4805 and 148955.
     */
    override fun hashCode(): Int {
        var result = productId?.hashCode() ?: 0
        result = 31 * result + (trackCodeValue?.hashCode() ?: 0)
        result = 31 * result + (itemIdx ?: 0)
        result = 31 * result + (refSourceValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TypeAliexpressProductHideItem(productId=$productId, trackCode=$trackCodeValue, itemIdx=$itemIdx, refSource=$refSourceValue)"
    }
}

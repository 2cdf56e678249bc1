/*
 * Holds optional integer values, one per item attribute, which Gson writes under the snake_case
 * keys given by @SerializedName.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * Every property is private and defaults to null, so callers pass only the ones they need as named
 * arguments. Gson still reads the private fields by reflection, and by default it leaves null ones
 * out of the JSON.
 */
data class MarketEndEditItemChangedParameters(
    @SerializedName("category_1")
    private val category1: Int? = null,
    @SerializedName("category_2")
    private val category2: Int? = null,
    @SerializedName("item_name")
    private val itemName: Int? = null,
    @SerializedName("sku")
    private val sku: Int? = null,
    @SerializedName("description")
    private val description: Int? = null,
    @SerializedName("photo")
    private val photo: Int? = null,
    @SerializedName("video")
    private val video: Int? = null,
    @SerializedName("price")
    private val price: Int? = null,
    @SerializedName("old_price")
    private val oldPrice: Int? = null,
    @SerializedName("item_weight")
    private val itemWeight: Int? = null,
    @SerializedName("item_height")
    private val itemHeight: Int? = null,
    @SerializedName("item_width")
    private val itemWidth: Int? = null,
    @SerializedName("item_length")
    private val itemLength: Int? = null,
    @SerializedName("in_stock_cnt")
    private val inStockCnt: Int? = null,
    @SerializedName("album")
    private val album: Int? = null,
    @SerializedName("has_attendant_items")
    private val hasAttendantItems: Int? = null,
)

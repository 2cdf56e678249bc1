package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each property is a nullable Int keyed by its JSON name. With no arguments every attribute stays
 * null, so callers pass only the attributes they report.
 */
data class MarketEndEditItemChangedParameters(
    @JsonName("category_1")
    private val category1: Int? = null,
    @JsonName("category_2")
    private val category2: Int? = null,
    @JsonName("item_name")
    private val itemName: Int? = null,
    @JsonName("sku")
    private val sku: Int? = null,
    @JsonName("description")
    private val description: Int? = null,
    @JsonName("photo")
    private val photo: Int? = null,
    @JsonName("video")
    private val video: Int? = null,
    @JsonName("price")
    private val price: Int? = null,
    @JsonName("old_price")
    private val oldPrice: Int? = null,
    @JsonName("item_weight")
    private val itemWeight: Int? = null,
    @JsonName("item_height")
    private val itemHeight: Int? = null,
    @JsonName("item_width")
    private val itemWidth: Int? = null,
    @JsonName("item_length")
    private val itemLength: Int? = null,
    @JsonName("in_stock_cnt")
    private val inStockCnt: Int? = null,
    @JsonName("album")
    private val album: Int? = null,
    @JsonName("has_attendant_items")
    private val hasAttendantItems: Int? = null,
)

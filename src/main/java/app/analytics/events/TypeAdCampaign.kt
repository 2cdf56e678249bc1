/*
 * Gson payload with an integer id and five optional string attributes, each under its own JSON
 * key.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and by default Gson omits null fields.
 */
data class TypeAdCampaign(
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("source")
    private val source: String? = null,
    @SerializedName("medium")
    private val medium: String? = null,
    @SerializedName("term")
    private val term: String? = null,
    @SerializedName("content")
    private val content: String? = null,
)

/*
 * Holds the two user identifiers sent when a classified is opened, both optional.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class TypeClassifiedsOpenItem(
    @SerializedName("youla_user_id")
    private val youlaUserId: String? = null,
    @SerializedName("youla_author_id")
    private val youlaAuthorId: String? = null,
)

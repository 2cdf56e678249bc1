package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both ids are Strings, unlike the Long owner ids used elsewhere.
 */
data class TypeClassifiedsOpenItem(
    @JsonName("youla_user_id")
    private val youlaUserId: String? = null,
    @JsonName("youla_author_id")
    private val youlaAuthorId: String? = null,
)

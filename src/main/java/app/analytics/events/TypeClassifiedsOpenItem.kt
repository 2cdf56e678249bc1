package app.analytics.events

import serialization.JsonName

/**
 * Both ids are Strings, unlike the Long owner ids used elsewhere.
 */
data class TypeClassifiedsOpenItem(
    @JsonName("youla_user_id")
    private val youlaUserId: String? = null,
    @JsonName("youla_author_id")
    private val youlaAuthorId: String? = null,
)

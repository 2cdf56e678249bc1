/*
 * Gson payload pairing a required owner id with an optional draft id.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

/**
 * Neither property has a default, so callers must pass draftId even when it is null.
 */
data class TypeClassifiedsAutorecognitionSnippetAttachedItem(
    @SerializedName("owner_id")
    private var ownerId: Long,
    @SerializedName("draft_id")
    private var draftId: Long?,
)

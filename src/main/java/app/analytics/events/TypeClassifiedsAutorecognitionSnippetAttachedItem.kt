package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * ownerId must be non-null; draftId must be passed but may be null.
 */
data class TypeClassifiedsAutorecognitionSnippetAttachedItem(
    @JsonName("owner_id")
    private var ownerId: Long,
    @JsonName("draft_id")
    private var draftId: Long?,
)

package app.analytics.events

import com.google.gson.annotations.SerializedName as JsonName

/**
 * ownerId has no default and must be given; both fields are var, so changing one changes hashCode.
 */
data class ClassifiedsAutorecognitionSnippetUserDeletedClickItem (
    @JsonName("owner_id")
    var ownerId: Long,
    @JsonName("draft_id")
    var draftId: Long? = null,
) {
    override fun toString(): String =
        "TypeClassifiedsAutorecognitionSnippetUserDeletedClickItem(ownerId=$ownerId, draftId=$draftId)"
}

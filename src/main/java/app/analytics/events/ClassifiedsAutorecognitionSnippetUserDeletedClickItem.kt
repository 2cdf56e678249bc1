/*
 * Describes a deletion click on an autorecognition snippet as a Gson-mapped record with a required
 * owner id and an optional draft id.
 */
package app.analytics.events

import com.google.gson.annotations.SerializedName

data class ClassifiedsAutorecognitionSnippetUserDeletedClickItem (
    @SerializedName("owner_id")
    var ownerId: Long,
    @SerializedName("draft_id")
    var draftId: Long? = null,
) {
    override fun toString(): String =
        "TypeClassifiedsAutorecognitionSnippetUserDeletedClickItem(ownerId=$ownerId, draftId=$draftId)"
}

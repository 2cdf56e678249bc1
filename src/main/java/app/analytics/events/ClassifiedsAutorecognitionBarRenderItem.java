/*
 * Analytics payload carrying a long owner id and an int content id under the JSON keys owner_id
 * and content_id. Equality compares both ids, and the hash mixes both ids.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsAutorecognitionBarRenderItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    @SerializedName(value = "content_id")
    private int contentId;

    public int hashCode() {
        // The hash is 31 * Long.hashCode(ownerId) + contentId. For example, ownerId 3 and
        // contentId 4 give 93 + 4 = 97. Ids whose high and low halves fold to the same int
        // collide.
        return Integer.hashCode(contentId) + ((Long.hashCode(ownerId)) * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsAutorecognitionBarRenderItem)) {
            return false;
        }
        ClassifiedsAutorecognitionBarRenderItem classifiedsAutorecognitionBarRenderItem = (ClassifiedsAutorecognitionBarRenderItem) obj;
        return ownerId == classifiedsAutorecognitionBarRenderItem.ownerId
                && contentId == classifiedsAutorecognitionBarRenderItem.contentId
                ;
    }

    public String toString() {
        return "TypeClassifiedsAutorecognitionBarRenderItem(" +
                "ownerId=" + ownerId + ", " +
                "contentId=" + contentId + ")";
    }
}

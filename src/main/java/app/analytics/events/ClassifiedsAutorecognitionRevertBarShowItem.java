/*
 * Analytics payload with a long owner id and an int content id mapped to owner_id and content_id.
 * Value equality and the hash both use these two ids.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsAutorecognitionRevertBarShowItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    @SerializedName(value = "content_id")
    private int contentId;

    public int hashCode() {
        // For example, ownerId 1 and contentId 2 give 31 + 2 = 33, and ownerId 0 and contentId 33
        // also give 33. Equal hashes therefore do not imply equal objects.
        return Integer.hashCode(contentId) + ((Long.hashCode(ownerId)) * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsAutorecognitionRevertBarShowItem)) {
            return false;
        }
        ClassifiedsAutorecognitionRevertBarShowItem classifiedsAutorecognitionRevertBarShowItem = (ClassifiedsAutorecognitionRevertBarShowItem) obj;
        return ownerId == classifiedsAutorecognitionRevertBarShowItem.ownerId &&
                contentId == classifiedsAutorecognitionRevertBarShowItem.contentId;
    }

    public String toString() {
        return "TypeClassifiedsAutorecognitionRevertBarShowItem(ownerId=" +
                ownerId + ", " +
                "contentId=" + contentId + ")";
    }
}

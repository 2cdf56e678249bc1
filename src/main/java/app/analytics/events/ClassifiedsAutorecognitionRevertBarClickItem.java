/*
 * Analytics payload holding a long owner id and an int content id, serialized as owner_id and
 * content_id. Equality requires both ids to match, and the hash mixes both ids.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsAutorecognitionRevertBarClickItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    @SerializedName(value = "content_id")
    private int contentId;

    public int hashCode() {
        // For example, ownerId 6 and contentId 0 give 186. Equal objects hash alike because
        // hashCode reads exactly the two fields that equals compares.
        return Integer.hashCode(contentId) + ((Long.hashCode(ownerId)) * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsAutorecognitionRevertBarClickItem)) {
            return false;
        }
        ClassifiedsAutorecognitionRevertBarClickItem classifiedsAutorecognitionRevertBarClickItem = (ClassifiedsAutorecognitionRevertBarClickItem) obj;
        return ownerId == classifiedsAutorecognitionRevertBarClickItem.ownerId &&
               contentId == classifiedsAutorecognitionRevertBarClickItem.contentId;
    }

    public String toString() {
        return "TypeClassifiedsAutorecognitionRevertBarClickItem(ownerId=" +
               ownerId + ", " +
               "contentId=" + contentId + ")";
    }
}

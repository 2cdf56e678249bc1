/*
 * Analytics payload of a long owner id and an int content id under the Gson keys owner_id and
 * content_id. Both ids decide equality, and both feed a 31-based hash.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsAutorecognitionRevertBarRenderItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    @SerializedName(value = "content_id")
    private int contentId;

    public int hashCode() {
        // Long.hashCode reduces ownerId to an int first. For example, ownerId 2 and contentId 9
        // give 62 + 9 = 71, and ownerId -1 with contentId 9 gives just 9.
        return Integer.hashCode(contentId) + ((Long.hashCode(ownerId)) * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsAutorecognitionRevertBarRenderItem)) {
            return false;
        }
        ClassifiedsAutorecognitionRevertBarRenderItem classifiedsAutorecognitionRevertBarRenderItem = (ClassifiedsAutorecognitionRevertBarRenderItem) obj;
        return ownerId == classifiedsAutorecognitionRevertBarRenderItem.ownerId &&
                contentId == classifiedsAutorecognitionRevertBarRenderItem.contentId;
    }

    public String toString() {
        return "TypeClassifiedsAutorecognitionRevertBarRenderItem(ownerId=" +
                ownerId + ", " +
                "contentId=" + contentId + ")";
    }
}

/*
 * Analytics payload recording a long owner id and a long draft id under owner_id and draft_id. Two
 * instances are equal when both ids are equal.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsAutorecognitionPopupShowItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    @SerializedName(value = "draft_id")
    private long draftId;

    public int hashCode() {
        // For example, ownerId 4 and draftId 0 give 4 * 31 = 124. Swapping the two ids, ownerId 0
        // and draftId 4, gives 4 instead, so the order of the fields matters.
        return Long.hashCode(draftId) + ((Long.hashCode(ownerId)) * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsAutorecognitionPopupShowItem)) {
            return false;
        }
        ClassifiedsAutorecognitionPopupShowItem classifiedsAutorecognitionPopupShowItem = (ClassifiedsAutorecognitionPopupShowItem) obj;
        return ownerId == classifiedsAutorecognitionPopupShowItem.ownerId &&
                draftId == classifiedsAutorecognitionPopupShowItem.draftId;
    }

    public String toString() {
        return "TypeClassifiedsAutorecognitionPopupShowItem(ownerId=" +
                ownerId + ", " +
                "draftId=" + draftId + ")";
    }
}

/*
 * Analytics payload with two long ids, owner_id and draft_id, compared by value in equals and
 * mixed in hashCode. The hash uses the same 31-multiplier scheme as the other event items.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsAutorecognitionPopupPostClickItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    @SerializedName(value = "draft_id")
    private long draftId;

    public int hashCode() {
        // The hash is 31 * Long.hashCode(ownerId) + Long.hashCode(draftId). For example, ownerId 1
        // and draftId 1 give 31 + 1 = 32.
        return Long.hashCode(draftId) + ((Long.hashCode(ownerId)) * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsAutorecognitionPopupPostClickItem)) {
            return false;
        }
        ClassifiedsAutorecognitionPopupPostClickItem classifiedsAutorecognitionPopupPostClickItem = (ClassifiedsAutorecognitionPopupPostClickItem) obj;
        return ownerId == classifiedsAutorecognitionPopupPostClickItem.ownerId &&
               draftId == classifiedsAutorecognitionPopupPostClickItem.draftId;
    }

    public String toString() {
        return "TypeClassifiedsAutorecognitionPopupPostClickItem(ownerId=" +
               ownerId + ", " +
               "draftId=" + draftId + ")";
    }
}

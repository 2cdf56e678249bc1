/*
 * Analytics payload pairing two long ids, owner_id and draft_id, with value equality over both.
 * Each id is folded to an int through Long.hashCode before the two are combined.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsAutorecognitionPopupClassifiedsClickItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    @SerializedName(value = "draft_id")
    private long draftId;

    public int hashCode() {
        // For example, ownerId 2 and draftId 3 give 62 + 3 = 65. A draftId of 4294967296 folds to
        // 1, so that draftId hashes the same as draftId 1.
        return Long.hashCode(draftId) + ((Long.hashCode(ownerId)) * 31);
    }

    /**
     * The instanceof test on the line below also returns false for null, so equals never casts a
     * null.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsAutorecognitionPopupClassifiedsClickItem)) {
            return false;
        }
        ClassifiedsAutorecognitionPopupClassifiedsClickItem classifiedsAutorecognitionPopupClassifiedsClickItem = (ClassifiedsAutorecognitionPopupClassifiedsClickItem) obj;
        return ownerId == classifiedsAutorecognitionPopupClassifiedsClickItem.ownerId &&
               draftId == classifiedsAutorecognitionPopupClassifiedsClickItem.draftId;
    }

    public String toString() {
        return "TypeClassifiedsAutorecognitionPopupClassifiedsClickItem(ownerId=" +
               ownerId + ", " +
               "draftId=" + draftId + ")";
    }
}

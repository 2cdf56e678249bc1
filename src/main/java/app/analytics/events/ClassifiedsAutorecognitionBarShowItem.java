/*
 * Analytics payload with a long owner id and an int content id, mapped by Gson to owner_id and
 * content_id. Two instances are equal exactly when both ids are equal.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsAutorecognitionBarShowItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    @SerializedName(value = "content_id")
    private int contentId;

    public int hashCode() {
        // For example, ownerId 10 and contentId 1 give 310 + 1 = 311. Because Long.hashCode folds
        // ownerId to 32 bits, ownerId -1 contributes 0 to the hash.
        return Integer.hashCode(contentId) + ((Long.hashCode(ownerId)) * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsAutorecognitionBarShowItem)) {
            return false;
        }
        ClassifiedsAutorecognitionBarShowItem classifiedsAutorecognitionBarShowItem = (ClassifiedsAutorecognitionBarShowItem) obj;
        return ownerId == classifiedsAutorecognitionBarShowItem.ownerId &&
               contentId == classifiedsAutorecognitionBarShowItem.contentId;
    }

    public String toString() {
        return "TypeClassifiedsAutorecognitionBarShowItem(ownerId=" +
               ownerId + ", " +
               "contentId=" + contentId + ")";
    }
}

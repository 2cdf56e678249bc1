/*
 * Analytics payload that pairs a long owner id with an int content id, serialized under owner_id
 * and content_id. Two instances are equal and hash alike when both ids match.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsAutorecognitionBarClickItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    @SerializedName(value = "content_id")
    private int contentId;

    public int hashCode() {
        // Long.hashCode XORs the high and low 32 bits of ownerId. For example, ownerId 5 and
        // contentId 7 give 5 * 31 + 7 = 162, while ownerId -1 contributes 0.
        return Integer.hashCode(contentId) + ((Long.hashCode(ownerId)) * 31);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsAutorecognitionBarClickItem)) {
            return false;
        }
        ClassifiedsAutorecognitionBarClickItem typeClassifiedsAutorecognitionBarClickItem = (ClassifiedsAutorecognitionBarClickItem) obj;
        return ownerId == typeClassifiedsAutorecognitionBarClickItem.ownerId &&
                contentId == typeClassifiedsAutorecognitionBarClickItem.contentId;
    }

    public String toString() {
        return "TypeClassifiedsAutorecognitionBarClickItem(ownerId=" + ownerId + ", contentId=" + contentId + ")";
    }
}

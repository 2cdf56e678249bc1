/*
 * Analytics payload with one long owner id mapped to owner_id. Instances compare and hash by that
 * id alone.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsOpenCommunityViewItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    public int hashCode() {
        // For example, ownerId 100 hashes to 100, and ownerId 4294967296 folds to 1.
        return Long.hashCode(ownerId);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsOpenCommunityViewItem)) {
            return false;
        }
        ClassifiedsOpenCommunityViewItem typeClassifiedsOpenCommunityViewItem = (ClassifiedsOpenCommunityViewItem) obj;
        return ownerId == typeClassifiedsOpenCommunityViewItem.ownerId;
    }

    public String toString() {
        return "TypeClassifiedsOpenCommunityViewItem(ownerId=" + ownerId + ")";
    }
}

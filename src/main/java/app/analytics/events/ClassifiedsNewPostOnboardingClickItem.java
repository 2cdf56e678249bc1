/*
 * Analytics payload holding a single long owner id under the key owner_id. Equality and hashing
 * depend on that one value.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsNewPostOnboardingClickItem {
    @SerializedName(value = "owner_id")
    private long ownerId;

    public int hashCode() {
        // The hash folds the 64-bit id into 32 bits. For example, id 7 hashes to 7, and id -1
        // hashes to 0.
        return Long.hashCode(ownerId);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsNewPostOnboardingClickItem)) {
            return false;
        }
        ClassifiedsNewPostOnboardingClickItem typeClassifiedsNewPostOnboardingClickItem = (ClassifiedsNewPostOnboardingClickItem) obj;
        return ownerId == typeClassifiedsNewPostOnboardingClickItem.ownerId;
    }

    public String toString() {
        return "TypeClassifiedsNewPostOnboardingClickItem(ownerId=" + ownerId + ")";
    }
}

/*
 * Analytics payload holding one long owner id, serialized as owner_id. Two instances are equal
 * when their ids are equal.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsOnboardingBlockHide {
    @SerializedName(value = "owner_id")
    private long ownerId;

    public int hashCode() {
        // Long.hashCode gives the id itself for small non-negative ids. For example, ownerId 12
        // hashes to 12.
        return Long.hashCode(ownerId);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsOnboardingBlockHide)) {
            return false;
        }
        ClassifiedsOnboardingBlockHide typeClassifiedsOnboardingBlockHide = (ClassifiedsOnboardingBlockHide) obj;
        return ownerId == typeClassifiedsOnboardingBlockHide.ownerId;
    }

    public String toString() {
        return "TypeClassifiedsOnboardingBlockHide(ownerId=" + ownerId + ")";
    }
}

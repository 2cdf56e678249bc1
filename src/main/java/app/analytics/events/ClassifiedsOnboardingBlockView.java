/*
 * Analytics payload carrying a single long owner id under the JSON key owner_id. Equality and the
 * hash both come from that id.
 */
package app.analytics.events;

import com.google.gson.annotations.SerializedName;

public final class ClassifiedsOnboardingBlockView {
    @SerializedName(value = "owner_id")
    private long ownerId;

    public int hashCode() {
        // For ids from 0 to 2147483647 the hash equals the id, while larger ids fold their high
        // bits in.
        return Long.hashCode(ownerId);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsOnboardingBlockView)) {
            return false;
        }
        ClassifiedsOnboardingBlockView typeClassifiedsOnboardingBlockView = (ClassifiedsOnboardingBlockView) obj;
        return ownerId == typeClassifiedsOnboardingBlockView.ownerId;
    }

    public String toString() {
        return "TypeClassifiedsOnboardingBlockView(ownerId=" + ownerId + ")";
    }
}

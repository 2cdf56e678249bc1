/*
 * Analytics payload holding one source screen value under the key source_screen. The hash treats
 * null as 0, and equals compares by reference.
 */
package app.analytics.events;

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat;
import com.google.gson.annotations.SerializedName;

public final class ClassifiedsViewCollectionItem {
    @SerializedName(value = "source_screen")
    private final MobileOfficialAppsCoreNavStat.EventScreen sourceScreen = null;

    public int hashCode() {
        MobileOfficialAppsCoreNavStat.EventScreen mobileOfficialAppsCoreNavStat_EventScreen = sourceScreen;
        // A null sourceScreen hashes to 0, so hashCode does not throw when the field is null.
        return mobileOfficialAppsCoreNavStat_EventScreen == null ? 0 : mobileOfficialAppsCoreNavStat_EventScreen.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassifiedsViewCollectionItem)) {
            return false;
        }
        ClassifiedsViewCollectionItem typeClassifiedsViewCollectionItem = (ClassifiedsViewCollectionItem) obj;
        // The == test matches only the same object or two nulls, and two distinct but
        // equal-looking screen objects would not compare equal.
        return sourceScreen == typeClassifiedsViewCollectionItem.sourceScreen;
    }

    public String toString() {
        return "TypeClassifiedsViewCollectionItem(sourceScreen=" + sourceScreen + ")";
    }
}

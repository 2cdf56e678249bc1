package resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * Resource names <-> ids of this package, for notification layouts and icons that travel by name
 * (in intents and stored notifications).
 */
public final class ResourceResolver {
    private ResourceResolver() {
    }

    /** The id of the view named so in this package; 0 when there is none. */
    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The entry name of a resource id; null for 0 or an id this package does not hold. */
    public static String resolve(int resId, Context context) {
        if (resId == 0) {
            return null;
        }
        try {
            return context.getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The entry name of an icon resource (as resolve). */
    public static String getResourceName(int resId, Context context) {
        return resolve(resId, context);
    }
}

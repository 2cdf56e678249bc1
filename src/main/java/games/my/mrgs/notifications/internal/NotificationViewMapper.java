/*
 * Turns a map of resource-id pairs into a map of resolved resource names. Any pair whose key or
 * value cannot be resolved is logged and skipped.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import resources.ResourceResolver;

import java.util.Map;

public final class NotificationViewMapper {

    public static MRGSMap resolveMappings(Context context, MRGSMap mappings) {
        // An empty input is returned as is rather than copied, so the caller gets back the same
        // instance.
        if (mappings.isEmpty()) {
            return mappings;
        }

        final MRGSMap resolved = new MRGSMap();
        for (Map.Entry<Object, Object> entry : mappings.entrySet()) {
            // Keys and values may be Integer ids or numeric strings. A non-numeric string makes
            // toResourceId throw NumberFormatException, which ends the whole mapping rather than
            // skipping the entry.
            final String viewName = ResourceResolver.resolve(toResourceId(entry.getKey()), context);
            if (viewName == null) {
                MRGSLog.error("MRGSNotification: Couldn't find view by id: " + entry.getKey());
                continue;
            }

            final String viewContentName = ResourceResolver.resolve(toResourceId(entry.getValue()), context);
            if (viewContentName == null) {
                MRGSLog.error("MRGSNotification: Couldn't find resources by id: " + entry.getValue());
                continue;
            }

            resolved.put(viewName, viewContentName);
        }

        return resolved;
    }

    public static int toResourceId(Object o) {
        if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof String) {
            return Integer.parseInt((String) o);
        } else {
            // Any other type, including null, becomes id 0, which is then handed to the resolver
            // like any other id.
            return 0;
        }
    }

}

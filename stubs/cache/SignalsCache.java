// Stand-in for the Unity Ads SCAR adapter (not served): the collected signals, one entry per ad unit id.
package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SignalsCache {
    /** Ad unit id -> its signal entry (the readers cast the map to the entry type they store). */
    public final Map<String, ?> entries = new ConcurrentHashMap<String, Object>();
}

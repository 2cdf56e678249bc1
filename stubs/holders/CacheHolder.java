// Stand-in for the Unity Ads SCAR adapter (not served): the older adapter's cache, one entry per ad id
// (the signals of the ad, then the loader once it has loaded).
package holders;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheHolder {
    public final Map<String, Object> entries = new ConcurrentHashMap<>();
}

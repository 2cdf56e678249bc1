// Stand-in for the Unity Ads SCAR adapter (not served): the signals collected for one ad id (query info or error).
package adcache;

import adquery.AdMetadata;

public class CachedAd extends AdMetadata {
    public final String id;
    public volatile String error;

    public CachedAd(String id) {
        super(null);
        this.id = id;
    }
}

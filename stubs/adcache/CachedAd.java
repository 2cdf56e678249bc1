// Stand-in for the Unity Ads SCAR adapter (not served): the signals collected for one ad id (query info or error).
package adcache;

import com.google.android.gms.ads.query.QueryInfo;

public class CachedAd {
    public final String id;
    public volatile QueryInfo queryInfo;
    public volatile String error;

    public CachedAd(String id) {
        this.id = id;
    }
}

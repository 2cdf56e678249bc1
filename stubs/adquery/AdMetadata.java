// Stand-in for the Unity Ads SCAR adapter (not served): the signals collected for an ad (its GMA query
// info; null until generation succeeds).
package adquery;

import com.google.android.gms.ads.query.QueryInfo;

public class AdMetadata {
    public volatile QueryInfo queryInfo;

    public AdMetadata(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }
}

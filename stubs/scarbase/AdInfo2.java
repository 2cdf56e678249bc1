// Stand-in for the Unity Ads SCAR adapter (not served): the ad to load, as the GMA adapter names it.
package scarbase;

import adcore.AdRequestConfig;

public class AdInfo2 extends AdRequestConfig {
    public final String placementId;

    public AdInfo2(String placementId, String adUnitId, String adString) {
        super(adUnitId, adString);
        this.placementId = placementId;
    }
}

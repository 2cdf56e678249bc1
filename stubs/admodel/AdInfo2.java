// Stand-in for the Unity Ads SCAR adapter (not served): the ad to load (its placement id, ad unit and
// the ad string of the server's answer).
package admodel;

import adcore.AdRequestConfig;

public class AdInfo2 extends AdRequestConfig {
    public final String id;

    public AdInfo2(String id, String adUnitId, String adString) {
        super(adUnitId, adString);
        this.id = id;
    }
}

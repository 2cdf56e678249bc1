// Stand-in for the Unity Ads SCAR adapter (not served): the ad to load (its placement id, ad unit and
// the ad string of the server's answer).
package admodel;

public class AdInfo2 {
    public final String id;
    public final String adUnitId;
    public final String adString;

    public AdInfo2(String id, String adUnitId, String adString) {
        this.id = id;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }
}

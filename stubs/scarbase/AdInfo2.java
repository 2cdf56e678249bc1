// Stand-in for the Unity Ads SCAR adapter (not served): the ad to load, as the GMA adapter names it.
package scarbase;

public class AdInfo2 {
    public final String placementId;
    public final String adUnitId;
    public final String adString;

    public AdInfo2(String placementId, String adUnitId, String adString) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }
}

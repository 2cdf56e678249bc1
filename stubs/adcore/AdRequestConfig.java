// Stand-in for the Unity Ads SCAR adapter (not served): the ad unit and ad string of one ad request.
package adcore;

public class AdRequestConfig {
    public final String adUnitId;
    public final String adString;

    public AdRequestConfig(String adUnitId, String adString) {
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String toString() {
        return adUnitId;
    }
}

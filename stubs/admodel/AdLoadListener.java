// Stand-in for the Unity Ads SCAR adapter (not served): told when an ad has loaded.
package admodel;

public interface AdLoadListener {
    void onAdLoaded();
}

// Stand-in for the Unity Ads SCAR adapter (not served): told when an ad has loaded.
package adcore;

public interface AdLoadListener {
    void onAdLoaded();
}

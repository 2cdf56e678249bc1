// Stand-in for the Unity Ads SCAR adapter (not served): told when an ad has loaded.
package scarbase;

public interface AdLoadListener {
    void onAdLoaded();
}

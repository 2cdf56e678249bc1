// Stand-in for the Unity Ads SCAR adapter (not served): told when an ad has loaded (the older adapter's name).
package admodel;

public interface AdLoadListener extends adcore.AdLoadListener {
}

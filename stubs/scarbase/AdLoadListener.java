// Stand-in for the Unity Ads SCAR adapter (not served): told when an ad has loaded (the GMA adapter's name).
package scarbase;

public interface AdLoadListener extends adcore.AdLoadListener {
}

// Stand-in for the Unity Ads SCAR adapter (not served): the signals cache under the name the GMA
// adapter (scar/gma/GmaScarAdapter) uses; it is the collector's cache.SignalsCache.
package storage;

public class SignalsCache extends cache.SignalsCache {
}

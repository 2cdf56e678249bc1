// Stand-in for the Vungle ad SDK (not served): the ad's bundle as the ad presenter is handed it
// (app/ads/presenter). No ad is ever loaded here, so it carries nothing.
package state;

public class AdBundle {
}

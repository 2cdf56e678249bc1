// Stand-in for the ad SDK (myTarget, not served): the timing record of one ad request (no ad is
// requested here, so nothing is recorded).
package ads;

public final class RequestStats {
}

// Stand-in for the ad SDK (myTarget, not served): the statistics links of an ad (no ad fills, so it
// holds none).
package ads;

public final class AdStatsCollector {
}

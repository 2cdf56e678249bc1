// Stand-in for the ad SDK (myTarget, not served): the points of a video ad that listeners are told
// about (no ad fills, so it holds none).
package ads;

public final class AdListenerRegistry<T> {
}

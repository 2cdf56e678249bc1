// Stand-in for the ad SDK (myTarget, not served): the listener of an ad request.
package listener;

public interface RequestListener {
}

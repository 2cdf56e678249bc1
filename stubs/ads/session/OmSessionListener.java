// Stand-in for the Vungle ad SDK (not served): the marker of an Open Measurement session tracker
// (ads/session/OmSessionTracker).
package ads.session;

public interface OmSessionListener {
}

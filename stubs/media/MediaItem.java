// Stand-in for the ad SDK (myTarget, not served): one video ad of a section.
package media;

public final class MediaItem {
}

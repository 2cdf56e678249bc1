// Stand-in for the ad SDK (myTarget, not served): the media file of a video ad.
package media;

public final class MediaData {
}

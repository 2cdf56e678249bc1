// Stand-in for the ad SDK (myTarget, not served): the settings of an ad section as the ad server
// sent them; point and pointP are the video points it set (negative when unset).
package ads;

public class AdSettings2 {
    public String id;
    public String fallbackId;
    public float point = -1f;
    public float pointP = -1f;
}

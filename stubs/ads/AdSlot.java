// Stand-in for the ad SDK (myTarget, not served): the ad slot a request is made for.
package ads;

public class AdSlot {
    public String slotId;
}

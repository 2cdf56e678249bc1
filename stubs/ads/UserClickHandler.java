// Stand-in for the ad SDK (myTarget, not served): the click handler of an ad view; owner is the
// view it reports clicks for.
package ads;

public class UserClickHandler {
    public Object owner;
}

// Stand-in for the ad SDK (myTarget, not served): the base of its ad content objects; type says
// what kind of content one is.
package ads;

public abstract class Widget {
    public WidgetType type;
}

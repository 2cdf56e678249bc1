// Stand-in for the ad SDK (myTarget, not served): the view side of an ad content object.
package widget;

public interface WidgetDelegate {
}

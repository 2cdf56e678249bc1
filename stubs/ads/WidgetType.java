// Stand-in for the ad SDK (myTarget, not served): kinds of ad content.
package ads;

public enum WidgetType {
    DEFAULT
}

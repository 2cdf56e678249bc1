/*
 * Abstract widget base that keeps visibility, enabled, scale and delegate state and sets its type
 * to DEFAULT.
 */
package ads;

import widget.WidgetDelegate;

public abstract class BaseWidget extends Widget {
    public boolean visibleFlag = true;
    public boolean enabledFlag = true;
    public float scale;
    public WidgetDelegate delegate;

    public BaseWidget() {
        this.type = WidgetType.DEFAULT;
    }
}

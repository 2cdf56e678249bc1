// Stand-in for the ad SDK (myTarget, not served): a panel of two views that it shows and hides with
// an animation.
package ads;

import android.view.View;

public class AnimatedPanel {
    public View primaryView;
    public View secondaryView;
}

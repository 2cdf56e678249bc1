/*
 * Animator listener that hides an AnimatedPanel's two views when an animation finishes. Each
 * enabled view is set to GONE, so it also stops taking layout space. The start, repeat and cancel
 * callbacks do nothing.
 */
package ads;

import android.animation.Animator;
import android.view.View;

public final class HideViewsListener implements Animator.AnimatorListener {

    // Panel whose views are hidden once the animation ends.
    public final AnimatedPanel panel;

    public HideViewsListener(AnimatedPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AnimatedPanel panel = this.panel;

        // A disabled view keeps its current visibility.
        if (panel.primaryView.isEnabled()) {
            panel.primaryView.setVisibility(View.GONE);
        }

        if (panel.secondaryView.isEnabled()) {
            panel.secondaryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}

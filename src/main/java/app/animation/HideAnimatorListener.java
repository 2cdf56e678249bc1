/*
 * Finishes a hide animation: on end it clears the shared hide animator, leaves the view fully
 * transparent and, because the constructor sets gone, removes it from layout.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideAnimatorListener extends AnimatorListenerAdapter {

  public final AnimationState state;
  public final View view;
  public final boolean gone;
  public final Runnable endAction;

  public HideAnimatorListener(AnimationState animationState, View view) {
    this.state = animationState;
    this.view = view;
    this.gone = true;
    this.endAction = null;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    state.hideAnimator = null;
    // Alpha is set directly so the view ends invisible even when the animation stopped part-way.
    view.setAlpha(0.0f);
    if (gone) {
      view.setVisibility(View.GONE);
    }
    if (endAction != null) {
      endAction.run();
    }
  }
}

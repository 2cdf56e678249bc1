/*
 * Clears the shared state's show animator when that animation ends, so a null showAnimator means
 * no show animation is running.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ClearShowAnimatorListener extends AnimatorListenerAdapter {

  public final AnimationState animationState;

  public ClearShowAnimatorListener(AnimationState animationState) {
    this.animationState = animationState;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    animationState.showAnimator = null;
  }
}

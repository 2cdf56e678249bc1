/*
 * Holds a weakly referenced view together with its current show and hide animators, which the
 * listeners clear when their animations end.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

import java.lang.ref.WeakReference;

public final class AnimationState {
  public final WeakReference<View> viewRef;
  public Animator showAnimator;
  public Animator hideAnimator;

  public AnimationState(View view) {
    this.viewRef = new WeakReference<>(view);
  }
}

/*
 * Two view animation helpers: resetView puts a view into a fixed static state, and fadeIn$default
 * calls it before animating the view's alpha up to 1.
 */
package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import com.vk.core.extensions.ViewExtKt;

import ads.ViewEndAction;

public final class ViewAnimations {
    public static final void resetView(View view, float alpha, float translationY) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setAlpha(alpha);
        view.setTranslationY(translationY);
        // Listeners are cleared before cancel, so cancelling the running property animation does
        // not notify the old listeners.
        view.animate().setListener(null).setUpdateListener(null).cancel();
    }

    // Mask bits select defaults: 1 = 300 ms duration, 8 = no interpolator; the target alpha is always 1
    public static void fadeIn$default(View view, long duration, LinearInterpolator linearInterpolator, int mask) {
        // Passing mask 9 gives a 300 ms fade with no interpolator.
        if ((mask & 1) != 0) {
            duration = 300;
        }
        long animationDuration = duration;
        if ((mask & 8) != 0) {
            linearInterpolator = null;
        }
        float startAlpha = 0.0f;
        float targetAlpha = 1.0f;
        if (view != null) {
            // The fade starts from 0 unless ViewExtKt.j returns true, in which case it continues
            // from the current alpha.
            if (ViewExtKt.j(view)) {
                startAlpha = view.getAlpha();
            }
            resetView(view, startAlpha, view.getTranslationY());
            view.setVisibility(View.VISIBLE);
            ViewPropertyAnimator alpha = view.animate().withEndAction(new ViewEndAction(1, view, null)).alpha(targetAlpha);
            alpha.setDuration(animationDuration);
            if (linearInterpolator != null) {
                alpha.setInterpolator(linearInterpolator);
            }
            // The view's animator is reused across calls, so the delay is reset here to drop any
            // earlier start delay.
            alpha.setStartDelay(0L);
        }
    }
}

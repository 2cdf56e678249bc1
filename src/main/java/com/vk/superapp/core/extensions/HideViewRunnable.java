/*
 * Runnable that runs an optional action, then hides a view and passes alpha 1.0 with the view's
 * current translationY to CloudColors.
 */
package com.vk.superapp.core.extensions;

import android.view.View;
import android.widget.FrameLayout;

public final class HideViewRunnable implements Runnable {
    public final Runnable action;
    public final boolean goneOnEnd;
    public final View view;

    public HideViewRunnable(Runnable runnable, FrameLayout frameLayout, boolean goneOnEnd) {
        this.action = runnable;
        this.view = frameLayout;
        this.goneOnEnd = goneOnEnd;
    }

    @Override
    public final void run() {
        Runnable runnable = this.action;
        // A null action is skipped, and the view is still hidden.
        if (runnable != null) {
            runnable.run();
        }
        // 8 = GONE, 4 = INVISIBLE
        this.view.setVisibility(this.goneOnEnd ? 8 : 4);
        // The view's own translationY is read and passed back, so only the alpha value changes
        // here.
        CloudColors.applyAlphaAndTranslationY(this.view, 1.0f, this.view.getTranslationY());
    }
}

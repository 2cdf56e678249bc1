/*
 * Slows RecyclerView smooth scrolling by raising the time spent per pixel.
 */
package com.vk.auth.ui.fastlogin;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastLoginSmoothScroller extends LinearSmoothScroller {
    public FastLoginSmoothScroller(Context context) {
        super(context);
    }

    // Scrolls four times slower than the default speed
    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Evaluates as (25 / densityDpi) * 4. At 480 dpi each pixel takes about 0.208 ms instead
        // of about 0.052 ms.
        return 25.0f / displayMetrics.densityDpi * 4.0f;
    }
}

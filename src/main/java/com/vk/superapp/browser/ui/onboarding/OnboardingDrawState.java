/*
 * Each instance owns one new Paint and one new Path, created when the object is built.
 */
package com.vk.superapp.browser.ui.onboarding;

import android.graphics.Paint;
import android.graphics.Path;

public final class OnboardingDrawState {
    public final Paint paint = new Paint();
    public final Path path = new Path();

    public OnboardingDrawState() {
    }
}

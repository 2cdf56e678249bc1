/*
 * Keeps one shared BezierInterpolator in a static field created at class load.
 */
package com.vk.auth.passport;

import animation.BezierInterpolator;

public final class PassportHolder {
    public static final BezierInterpolator statsSender = new BezierInterpolator();
}

/*
 * Options subclass of p5.d_2 whose overrides return this type so that chained option calls stay
 * GlideRequestOptions; GlideRequestManager.r wraps any other options in one through a. Most
 * overrides call the same-named superclass method and cast the result. B goes through D with true,
 * clone through e_5, and k sets t directly.
 */
package games.my.cloud;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends p5.d_2 {

    @Override
    public final p5.a_2 B(g5.l_2 transformation) {
        return (GlideRequestOptions) D(transformation, true);
    }

    @Override
    public final p5.a_2 E() {
        // Each cast here throws ClassCastException if the superclass returns an object of another
        // class.
        return (GlideRequestOptions) super.E();
    }

    /**
     * Narrows the return type to GlideRequestOptions so that GlideRequestManager.r receives
     * options of this class.
     */
    @Override
    public final GlideRequestOptions a(p5.a_2<?> other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public final p5.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone delegates to super.e_5 instead of Object.clone, matching e_5 below.
        return (GlideRequestOptions) super.e_5();
    }

    @Override
    public final p5.a_2 e_5() {
        return (GlideRequestOptions) super.e_5();
    }

    @Override
    public final p5.a_2 f(Class resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    @Override
    public final p5.a_2 g(z4.f_2 cacheStrategy) {
        return (GlideRequestOptions) super.g(cacheStrategy);
    }

    @Override
    public final p5.a_2 h(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @Override
    public final p5.a_2 i(Drawable drawable) {
        return (GlideRequestOptions) super.i(drawable);
    }

    @Override
    public final p5.a_2 k() {
        // Sets t and returns this, bypassing super.k.
        t = true;
        return this;
    }

    @Override
    public final p5.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final p5.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final p5.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final p5.a_2 q(int width, int height) {
        return (GlideRequestOptions) super.q(width, height);
    }

    @Override
    public final p5.a_2 r(Drawable drawable) {
        return (GlideRequestOptions) super.r(drawable);
    }

    @Override
    public final p5.a_2 s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    public final p5.a_2 x(x4.d_2 option, Object value) {
        return (GlideRequestOptions) super.x(option, value);
    }

    @Override
    public final p5.a_2 y(x4.b_2 key) {
        return (GlideRequestOptions) super.y(key);
    }

    @Override
    public final p5.a_2 z() {
        return (GlideRequestOptions) super.z();
    }
}

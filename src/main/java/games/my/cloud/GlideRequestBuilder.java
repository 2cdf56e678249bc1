/*
 * Glide RequestBuilder subclass whose overrides return the builder as GlideRequestBuilder so that
 * chained calls keep this type. Most overrides call the superclass method of the same name and
 * cast the result. A few route elsewhere: B goes through D with true, O and P through Q, a through
 * G_2, clone and e_5 through I_2, and k sets t itself. Instances are created in
 * GlideRequestManager.i.
 */
package games.my.cloud;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import games.my.cloud.feature_game_open.queue.GameQueueFragment;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * The arguments pass straight to RequestBuilder; GlideRequestManager.i supplies its own a and
     * b together with itself.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final p5.a_2 B(g5.l_2 transformation) {
        // Passes the transformation to D with true instead of calling super.B, then casts the
        // result.
        return (GlideRequestBuilder) D(transformation, true);
    }

    @Override
    public final p5.a_2 E() {
        // Each cast in this class throws ClassCastException if the superclass returns an object of
        // another class.
        return (GlideRequestBuilder) super.E();
    }

    @Override
    public final RequestBuilder F(p5.c_2 listener) {
        return (GlideRequestBuilder) super.F(listener);
    }

    @Override
    public final RequestBuilder G_2(p5.a_2 options) {
        return (GlideRequestBuilder) super.G_2(options);
    }

    @Override
    public final RequestBuilder I_2() {
        return (GlideRequestBuilder) super.I_2();
    }

    @Override
    public final RequestBuilder L(GameQueueFragment.ImageListener listener) {
        return (GlideRequestBuilder) super.L(listener);
    }

    @Override
    public final RequestBuilder M(Drawable drawable) {
        return (GlideRequestBuilder) super.M(drawable);
    }

    @Override
    public final RequestBuilder N(Integer resourceId) {
        return (GlideRequestBuilder) super.N(resourceId);
    }

    @Override
    public final RequestBuilder O(String string) {
        // O and P both send their model into Q instead of calling their own superclass methods.
        return (GlideRequestBuilder) Q(string);
    }

    @Override
    public final RequestBuilder P(w4.a_2 model) {
        return (GlideRequestBuilder) Q(model);
    }

    @Override
    public final p5.a_2 a(p5.a_2 options) {
        // a skips super.a and reuses super.G_2, so a and G_2 behave identically for the given
        // options.
        return (GlideRequestBuilder) super.G_2(options);
    }

    @Override
    public final p5.a_2 c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone and e_5 both return super.I_2(), so these two and I_2 share one implementation.
        return (GlideRequestBuilder) super.I_2();
    }

    @Override
    public final p5.a_2 e_5() {
        return (GlideRequestBuilder) super.I_2();
    }

    @Override
    public final p5.a_2 f(Class resourceClass) {
        return (GlideRequestBuilder) super.f(resourceClass);
    }

    @Override
    public final p5.a_2 g(z4.f_2 cacheStrategy) {
        return (GlideRequestBuilder) super.g(cacheStrategy);
    }

    @Override
    public final p5.a_2 h(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.h(strategy);
    }

    @Override
    public final p5.a_2 i(Drawable drawable) {
        return (GlideRequestBuilder) super.i(drawable);
    }

    @Override
    public final p5.a_2 k() {
        // Sets t and returns this directly, without calling super.k or casting.
        t = true;
        return this;
    }

    @Override
    public final p5.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final p5.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final p5.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final p5.a_2 q(int width, int height) {
        return (GlideRequestBuilder) super.q(width, height);
    }

    @Override
    public final p5.a_2 r(Drawable drawable) {
        return (GlideRequestBuilder) super.r(drawable);
    }

    @Override
    public final p5.a_2 s() {
        return (GlideRequestBuilder) super.s();
    }

    @Override
    public final p5.a_2 x(x4.d_2 option, Object value) {
        return (GlideRequestBuilder) super.x(option, value);
    }

    @Override
    public final p5.a_2 y(x4.b_2 key) {
        return (GlideRequestBuilder) super.y(key);
    }

    @Override
    public final p5.a_2 z() {
        return (GlideRequestBuilder) super.z();
    }
}

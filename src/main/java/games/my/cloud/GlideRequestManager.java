/*
 * RequestManager subclass that makes Glide hand out GlideRequestBuilder builders and
 * GlideRequestOptions options. i creates each builder, the other builder methods cast the
 * superclass result, and r converts incoming options before passing them on.
 */
package games.my.cloud;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, m5.h_2 lifecycle, m5.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder i(Class transcodeClass1) {
        // Passes the inherited a and b, with this manager, into a new builder for the requested
        // class.
        return new GlideRequestBuilder<>(a, this, transcodeClass1, b);
    }

    @Override
    public final RequestBuilder j() {
        // These casts succeed only if the superclass returns a GlideRequestBuilder, such as one
        // built by i above.
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final RequestBuilder k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final RequestBuilder m(Drawable drawable) {
        return (GlideRequestBuilder) super.m(drawable);
    }

    @Override
    public final RequestBuilder n(Integer resourceId) {
        return (GlideRequestBuilder) super.n(resourceId);
    }

    @Override
    public final RequestBuilder o(String string) {
        return (GlideRequestBuilder) super.o(string);
    }

    @Override
    public final void r(p5.d_2 dynamic) {
        // Both branches give super.r a GlideRequestOptions; a plain p5.d_2 is merged into fresh
        // options through a.
        if (dynamic instanceof GlideRequestOptions) {
            super.r(dynamic);
        } else {
            super.r(new GlideRequestOptions().a(dynamic));
        }
    }
}

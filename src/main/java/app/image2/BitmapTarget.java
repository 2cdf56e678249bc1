/*
 * Adapts an image-loading target of fixed width and height to a single-result emitter. A ready
 * bitmap goes to onSuccess, and a failed load goes to onError as an IllegalStateException naming
 * the url.
 */
package app.image2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.reflect.overrides.SingleEmitter2;

import target.SizedTarget;

public final class BitmapTarget extends SizedTarget<Bitmap> {

	public final SingleEmitter2<Bitmap> callback;
	public final String                 url;

	public BitmapTarget(
		final int width,
		final int height,
		final String url,
		final SingleEmitter2 callback
	) {
		super(width, height);
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void onResourceReady(final Bitmap bitmap) {
		callback.onSuccess(bitmap);
	}

	@Override
	public final void onLoadFailed(final Drawable errorDrawable) {
		callback.onError(new IllegalStateException("Failed to load " + url));
	}

	/**
	 * Clearing neither succeeds nor fails the emitter.
	 */
	@Override
	public final void onLoadCleared(final Drawable placeholder) {
	}

}

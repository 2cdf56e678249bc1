/*
 * Wraps another Overlay so that show reaches it at once but dismiss waits delayMillis, 150 ms by
 * default, on a Handler; a show within that window cancels the pending hide. The shown flag,
 * shared by all methods and hideRunnable, tells whether the delegate is currently shown.
 */
package com.vk.superapp.core.ui;

import android.os.Handler;

import kotlin.jvm.functions.Function1;

public final class DelayedOverlay implements Overlay {
    public final Overlay delegate;
    public final long delayMillis;
    public final Handler handler;
    public final Runnable hideRunnable;
    public boolean shown;

    public DelayedOverlay(Overlay progressDialogWrapper) {
        this(progressDialogWrapper, 150L);
    }

    @Override
    public final void addListener(Function1<? super Overlay, kotlin.Unit> function1) {
        this.delegate.addListener(function1);
    }

    public final void dismissImmediately() {
        if (!this.shown) {
            return;
        }
        // Runs the hide on the calling thread, skipping the delay; a copy already posted still
        // runs later but finds shown false and does nothing.
        this.hideRunnable.run();
    }

    @Override
    public final void dismiss() {
        if (!this.shown) {
            return;
        }
        // Each call posts another copy; only the first to run dismisses the delegate, since
        // hideRunnable clears shown first.
        this.handler.postDelayed(this.hideRunnable, this.delayMillis);
    }

    @Override
    public final void show() {
        if (this.shown) {
            // Example: dismiss at 0 ms, show at 100 ms; the hide is cancelled and the delegate
            // stays up without a second show call.
            this.handler.removeCallbacks(this.hideRunnable);
            return;
        }
        this.handler.removeCallbacks(this.hideRunnable);
        this.shown = true;
        this.delegate.show();
    }

    public DelayedOverlay(Overlay progressDialogWrapper, long delayMillis) {
        this.delegate = progressDialogWrapper;
        this.delayMillis = delayMillis;
        // Handler() binds to the constructing thread's Looper and throws if that thread has none,
        // so build this on a Looper thread.
        this.handler = new Handler();
        this.hideRunnable = () -> {
            if (this.shown) {
                this.shown = false;
                this.delegate.dismiss();
            }
        };
    }
}

package com.vk.superapp.api.internal;

import func.ThrowingCanceller;

import io.reactivex.rxjava3.disposables.Disposable;

public final class ThreadDisposable implements ThrowingCanceller, Disposable {
    public boolean cancelled;
    public Thread worker;
    public boolean started;

    /**
     * Delegates to cancel, so disposing before started is set has no effect.
     */
    @Override
    public void dispose() {
        cancel();
    }

    // Only takes effect once the work has started; interrupts the worker thread if one is set
    @Override
    public void cancel() {
        if (started) {
            cancelled = true;
            Thread w = this.worker;
            if (w != null) {
                w.interrupt();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        // Stays false if cancel ran before the work started.
        return cancelled;
    }
}

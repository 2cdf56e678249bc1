/*
 * Base observer that keeps its single upstream Disposable in an atomic reference, so it accepts
 * only one subscription and can be disposed from any thread. onSubscribe installs the first
 * Disposable it receives. A later one is disposed at once and, unless the observer was already
 * disposed, reported to RxPlugins as a protocol violation. dispose and isDisposed both rely on the
 * DISPOSED marker that DisposableHelper stores in the reference.
 */
package rx.observer;

import reactive.Observer;

import app.tasks.HelperFactory;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import plugins.RxPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbstractDisposableObserver<T> implements Observer<T>, Disposable {
    public final AtomicReference<Disposable> upstream = new AtomicReference<>();

    @Override
    public final void dispose() {
        // Stores the DISPOSED marker and disposes any previous upstream; because the slot is now
        // non-null, a later onSubscribe will reject its Disposable.
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        AtomicReference<Disposable> atomic = this.upstream;
        Class<?> observerClass = this.getClass();

        Objects.requireNonNull(d, "next is null");
        boolean isSet = true;

        // The compare-and-set succeeds only while the slot is null, and any non-null value, the
        // DISPOSED marker included, ends the loop as a rejection.
        label34:
        while (!atomic.compareAndSet(null, d)) {
            if (atomic.get() != null) {
                isSet = false;
                break label34;
            }
        }

        if (!isSet) {
            d.dispose();
            // Being rejected after dispose is expected and stays silent; only a real second
            // subscription is reported.
            if (atomic.get() != DisposableHelper.DISPOSED) {
                String className = observerClass.getName();
                RxPlugins.onError(
                        new ProtocolViolationException(
                                HelperFactory.joinStrings(
                                        "It is not allowed to subscribe with a(n) ",
                                        className,
                                        " multiple times. Please create a fresh instance of ",
                                        className, " and subscribe that to the target source instead.")));
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }
}

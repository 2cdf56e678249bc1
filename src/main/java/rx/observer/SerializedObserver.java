/*
 * Wraps an observer so that onNext, onError and onComplete reach it one at a time, even when they
 * are called from several threads. The first caller to find emitting false delivers its signal
 * directly. Callers that arrive while it is delivering add their item or terminal notification to
 * a queue, which the delivering thread drains after its own onNext. The done flag ensures the
 * first terminal event wins; later items are dropped and later errors go to RxPlugins. Changes to
 * emitting and queue happen only inside synchronized(this).
 */
package rx.observer;

import reactive.Observer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;
import io.reactivex.rxjava3.internal.util.a_2;

import plugins.RxPlugins;

public final class SerializedObserver<T> implements Observer<T>, Disposable {
    public final Observer<? super T> downstream;
    public Disposable upstream;
    public boolean emitting;
    public a_2<Object> queue;
    public volatile boolean done;

    public SerializedObserver(Observer<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public void onError(Throwable t) {
        // done is checked once without the lock as a fast exit and again inside it, because
        // another thread may finish in between.
        if (this.done) {
            RxPlugins.onError(t);
        } else {
            boolean reportError;
            synchronized (this) {
                if (this.done) {
                    reportError = true;
                } else if (this.emitting) {
                    this.done = true;
                    a_2<Object> local;
                    if ((local = this.queue) == null) {
                        local = new a_2<>();
                        this.queue = local;
                    }

                    Object innerValue = NotificationLite.error(t);
                    // The error goes into the first slot of the queue's head array, replacing
                    // whatever was there, so the draining thread meets it first.
                    local.a[0] = innerValue;
                    return;
                } else {
                    this.done = true;
                    this.emitting = true;
                    reportError = false;
                }
            }

            // The signal is delivered outside the lock, so downstream callbacks never run while
            // the monitor is held.
            if (reportError) {
                RxPlugins.onError(t);
            } else {
                this.downstream.onError(t);
            }
        }
    }

    @Override
    public void dispose() {
        // done is set before disposing, so signals that arrive afterward are ignored or sent to
        // RxPlugins.
        this.done = true;
        this.upstream.dispose();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // DisposableHelper.validate accepts d only when no upstream has been set; otherwise it
        // disposes d and reports the duplicate subscription.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            // Downstream receives this wrapper, so when it calls dispose, done is set as well.
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public void onNext(T t) {
        if (!this.done) {
            // A null item counts as a protocol error: the upstream is cancelled and a
            // NullPointerException is routed through onError.
            if (t == null) {
                this.upstream.dispose();
                this.onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            } else {
                synchronized (this) {
                    if (this.done) {
                        return;
                    }
                    // Another thread is delivering right now, so the item is queued for that
                    // thread instead of calling downstream at the same time.
                    if (this.emitting) {
                        a_2<Object> local;
                        if ((local = this.queue) == null) {
                            local = new a_2<>();
                            this.queue = local;
                        }

                        local.a(t);
                        return;
                    }

                    this.emitting = true;
                }

                // For example, if thread A delivers x while thread B's y and z are queued, A then
                // takes [y, z], emits both, finds the queue null and clears emitting.
                this.downstream.onNext(t);

                // Drain values queued while emitting until the queue is empty or a terminal event is delivered
                boolean terminated;
                do {
                    a_2<Object> local;
                    synchronized (this) {
                        local = this.queue;
                        terminated = false;
                        // emitting is cleared under the same lock that saw the empty queue, so an
                        // item queued just after this point cannot be left undelivered.
                        if (local == null) {
                            this.emitting = false;
                            return;
                        }
                        // The whole queue is taken and set to null, so producers start a new queue
                        // while this batch is emitted outside the lock.
                        this.queue = null;
                    }

                    Observer<? super T> actual = this.downstream;
                    Object[] array = local.a;

                    outer:
                    while (array != null) {
                        // Each chunk holds up to four items, and a null slot marks the end of the
                        // filled part.
                        for (int index = 0; index < 4; index++) {
                            Object item = array[index];
                            if (item == null) {
                                break;
                            }

                            // A true result stops draining for good and leaves emitting set, so no
                            // later signal reaches downstream.
                            if (NotificationLite.b(actual, item)) {
                                terminated = true;
                                break outer;
                            }
                        }

                        // Slot 4 links to the next chunk, and null there ends this batch.
                        array = (Object[]) array[4];
                    }
                } while (!terminated);
            }
        }
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            boolean canComplete;
            synchronized (this) {
                if (!this.done) {
                    // While another thread is emitting, completion is queued behind the pending
                    // items, and done is set so later onNext calls return early.
                    if (this.emitting) {
                        this.done = true;
                        a_2<Object> local;
                        if ((local = this.queue) == null) {
                            local = new a_2<>();
                            this.queue = local;
                        }

                        local.a(NotificationLite.COMPLETE);
                        return;
                    }

                    // Setting emitting along with done means no other signal reaches downstream
                    // after onComplete.
                    this.done = true;
                    this.emitting = true;
                    canComplete = true;
                } else {
                    canComplete = false;
                }
            }

            if (canComplete) {
                this.downstream.onComplete();
            }
        }
    }
}

/*
 * Builds page singles from a factory that returns observables. The id of the current slot goes to
 * the factory as input. Under the shared lock, it reads the current slot, raises the created
 * counter and calls the factory together, so other code holding the lock sees these steps as one.
 * The result is wrapped first by a conversion operator, then by a ping consumer and last by a
 * finish consumer, and both consumers act on this holder.
 */
package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.bridges.js.GameResultConsumer;

import core.provider2.Function1;

public final class PingableCacheSource<T extends ReadySlot> extends ReadySlotHolder<T> {
    public final Function1<Integer, co.k_2<T>> pageFactory;

    public PingableCacheSource(Function1 pageFactory) {
        this.pageFactory = pageFactory;
    }

    @Override
    public final io.reactivex.rxjava3.internal.operators.single.k_2 getSingle() {
        co.k_2 observable;
        // The factory gets the id of the current slot, or null while there is none.
        synchronized (this.lock) {
            T current = this.current;
            Integer currentId = current != null ? Integer.valueOf(current.getId()) : null;
            // The counter rises before the factory call, so it still counts an attempt when the
            // factory throws.
            ++this.createdCount;
            observable = this.pageFactory.d(currentId);
        }

        io.reactivex.rxjava3.internal.operators.observable.i_2 single = new io.reactivex.rxjava3.internal.operators.observable.i_2<>(observable,
                null);
        // The cast through the raw type is needed to pass this holder as one typed on ReadySlot.
        // It is sound because T extends ReadySlot.
        OrderMethodPingableObservable$sakdele pingAction = new OrderMethodPingableObservable$sakdele((PingableCacheSource<ReadySlot>) (PingableCacheSource) this);
        GameResultConsumer pingConsumer = new GameResultConsumer(2, pingAction);
        io.reactivex.rxjava3.internal.operators.single.c_2 pinged = new io.reactivex.rxjava3.internal.operators.single.c_2<>(single,
                pingConsumer);
        OrderMethodPingableObservable$sakdelf finishAction = new OrderMethodPingableObservable$sakdelf((PingableCacheSource<ReadySlot>) (PingableCacheSource) this);
        ErrorConsumer finishConsumer = new ErrorConsumer(1, finishAction);
        io.reactivex.rxjava3.internal.operators.single.k_2 result = new io.reactivex.rxjava3.internal.operators.single.k_2<>(pinged, finishConsumer);
        return result;
    }
}

/*
 * Works like the observable-based source, but here the factory already returns a single, so no
 * conversion step is needed. Under the shared lock it reads the current slot's id, raises the
 * created counter and calls the factory. The single is then wrapped with a ping consumer and a
 * finish consumer, and both get this holder.
 */
package com.vk.superapp.browser.ui;

import com.vk.auth.passport.PassportSwitchMapper;

import core.provider2.Function1;

public final class PingableSingleSource<T extends ReadySlot> extends ReadySlotHolder<T> {
    public final Function1<Integer, co.r_2<T>> pageFactory;

    public PingableSingleSource(Function1 pageFactory) {
        this.pageFactory = pageFactory;
    }

    @Override
    public final io.reactivex.rxjava3.internal.operators.single.k_2 getSingle() {
        co.r_2 single;
        // The factory gets the id of the current slot, or null while there is none.
        synchronized (this.lock) {
            T current = this.current;
            Integer currentId = current != null ? Integer.valueOf(current.getId()) : null;
            // The count rises before the factory runs, so a throwing factory still counts as an
            // attempt.
            ++this.createdCount;
            single = this.pageFactory.d(currentId);
        }

        // The double cast passes this holder as ReadySlot-typed. This is sound because T extends
        // ReadySlot.
        OrderMethodPingableSingle$sakdele pingAction = new OrderMethodPingableSingle$sakdele((PingableSingleSource<ReadySlot>) (PingableSingleSource) this);
        Function1Consumer pingConsumer = new Function1Consumer(0, pingAction);
        io.reactivex.rxjava3.internal.operators.single.c_2 pinged = new io.reactivex.rxjava3.internal.operators.single.c_2<>(single,
                pingConsumer);
        OrderMethodPingableSingle$sakdelf finishAction = new OrderMethodPingableSingle$sakdelf((PingableSingleSource<ReadySlot>) (PingableSingleSource) this);
        PassportSwitchMapper finishConsumer = new PassportSwitchMapper(finishAction, 4);
        io.reactivex.rxjava3.internal.operators.single.k_2 result = new io.reactivex.rxjava3.internal.operators.single.k_2<>(pinged, finishConsumer);
        return result;
    }
}

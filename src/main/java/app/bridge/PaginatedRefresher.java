/*
 * When a is called, passes the context of the AbstractPaginatedView stored in view to the
 * Function1 stored in callback through d. As an item consumer, it only checks that the item is a
 * Receiver.
 */
package app.bridge;

import com.vk.lists.AbstractPaginatedView;

import dispatch.ItemDispatch;
import core.provider2.Function1;

public final class PaginatedRefresher implements ItemDispatch.ItemConsumer, com.vk.lists.m_2 {
    /**
     * view must be an AbstractPaginatedView and callback a Function1 when a runs; otherwise the
     * casts in a throw ClassCastException.
     */
    public final Object view;
    public final Object callback;

    public PaginatedRefresher(Receiver.ReceiverKey receiverKey, Object obj) {
        this.view = receiverKey;
        this.callback = obj;
    }

    @Override
    public final void a() {
        AbstractPaginatedView abstractPaginatedView = (AbstractPaginatedView) this.view;
        Function1 function1 = (Function1) this.callback;
        int i = AbstractPaginatedView.n;
        function1.d(abstractPaginatedView.getContext());
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}

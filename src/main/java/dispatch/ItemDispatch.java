package dispatch;

import app.dispatch2.IndexedSource;

/**
 * Events handed to each registered listener: a consumer gets one listener at a time, a binder gets
 * a listener together with the set of event flags that fired.
 */
public interface ItemDispatch {
    interface ItemConsumer {
        void consume(Object listener);
    }

    interface ItemBinder {
        void bind(Object listener, IndexedSource flags);
    }
}

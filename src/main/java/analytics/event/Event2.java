/*
 * Wraps a data-collection default change as a typed event. type is always
 * DataCollectionDefaultChange.class whatever T is, and the payload is cast to T.
 */
package analytics.event;

public final class Event2<T> {
    // region Properties
    public final Class<T> type = (Class<T>) com.google.firebase.DataCollectionDefaultChange.class;
    public final T payload;
    // endregion

    // region Constructor
    public Event2(com.google.firebase.DataCollectionDefaultChange payload){
        this.payload = (T) payload;
    }
    // endregion

    // region Object
    @Override
    public final String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
    // endregion
}

package events;

/**
 * An event that is posted on the SDK's in-process event bus (the browser's EventHolder.bus):
 * the browser's events and the answers of the mini-app methods that come back through the bus.
 */
public abstract class BusEvent {
    /** The kind of the event, as its poster gives it. */
    public final int kind;
    /** The poster's flags of the event. */
    public final int flags;

    protected BusEvent(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }
}

package analytics.event;

/**
 * Receives the events an {@link EventListenerRegistry} delivers on the executor given when adding.
 */
public interface EventListener {
    void onEvent(Event2<?> event);
}

package app.analytics.events;

/**
 * Generic test over one item that returns true when the item matches.
 */
public interface ItemPredicate<T> {
    boolean test(T item);
}

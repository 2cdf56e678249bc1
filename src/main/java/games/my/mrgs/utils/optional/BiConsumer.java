package games.my.mrgs.utils.optional;

/**
 * Two-argument callback of the SDK (usable as a Kotlin SAM lambda).
 */
public interface BiConsumer<T, U> {
    void accept(T first, U second);
}

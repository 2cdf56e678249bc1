package games.my.mrgs.utils.optional;

/**
 * One-argument callback of the SDK (usable as a Kotlin SAM lambda).
 */
public interface Consumer<T> {
    void accept(T value);
}

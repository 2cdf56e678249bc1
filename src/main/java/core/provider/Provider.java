package core.provider;

/**
 * Returns a value on each get. Whether it is a new one depends on the implementation.
 */
public interface Provider<T> {

  T get();
}

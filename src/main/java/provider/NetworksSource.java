package provider;

/** A source of a value that is read anew on each call (credentials, user agent, networks). */
public interface NetworksSource<T> {
    T get();
}

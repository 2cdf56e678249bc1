package core.provider;

/**
 * Returns a value on each get. Whether it is a new one depends on the implementation.
 * The screens' Hilt bases implement it with get() = their component, which Hilt's entry points
 * (EntryPoints.get on the fragment) reach as the generated component.
 */
public interface Provider<T> extends dagger.hilt.internal.GeneratedComponentManager<Object> {

  T get();

  @Override
  default Object generatedComponent() {
    return get();
  }
}

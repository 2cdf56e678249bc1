package cleanup;

/**
 * Something that holds close listeners for a view model (CloseableRegistry).
 */
public interface CloseableHandler {
}

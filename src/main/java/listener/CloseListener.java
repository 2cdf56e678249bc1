package listener;

/**
 * A listener that runs when its owner is closed (CloseableRegistry runs them when a view model is cleared).
 */
public interface CloseListener {
    void close();
}

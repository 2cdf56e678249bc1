package lifecycle;

/** Work a module leaves to be run before the next tracked ad revenue event. */
public interface PendingWork {
    void execute();
}

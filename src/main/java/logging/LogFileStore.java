package logging;

/**
 * Where the SDK's log lines go for upload to the backend.
 */
public interface LogFileStore {
    void write(String message);
}

package device;

/**
 * Whether the bundled SDK runs with user anonymization (set from MRGServiceParams at start).
 */
public final class Anonymization {
    public static volatile boolean enabled;

    private Anonymization() {
    }
}

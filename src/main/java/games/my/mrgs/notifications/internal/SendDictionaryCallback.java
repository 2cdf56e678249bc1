package games.my.mrgs.notifications.internal;

/**
 * Shared notification state kept in the component registry: whether the notification center is
 * set up, and whether the backend reported no push certificate.
 */
public final class SendDictionaryCallback {
    public volatile boolean initialized;
    public volatile boolean emptyCertificate;
}

package games.my.mrgs.notifications.internal;

/**
 * Whether the app may show notifications and may still ask for it.
 */
public interface MRGSNotificationSettings {
    enum AuthorizationStatus {
        AUTHORIZED,
        DENIED,
        NOT_DETERMINED
    }

    AuthorizationStatus getAuthorizationStatus();

    boolean canRequestPermission();
}

/*
 * Immutable value implementing MRGSNotificationSettings. It pairs the authorization status with
 * whether a permission request is possible, and its getters and toString expose both.
 */
package games.my.mrgs.notifications.internal;

import androidx.annotation.NonNull;

public final class SimpleNotificationSettings implements MRGSNotificationSettings {

    @NonNull
    public final AuthorizationStatus authorizationStatus;

    public final boolean permissionRequestable;

    public SimpleNotificationSettings(@NonNull AuthorizationStatus authorizationStatus, boolean permissionRequestable) {

        this.authorizationStatus = authorizationStatus;
        this.permissionRequestable = permissionRequestable;
    }

    @Override
    @NonNull
    public final AuthorizationStatus getAuthorizationStatus() {

        return authorizationStatus;
    }

    @Override
    public final boolean canRequestPermission() {

        return permissionRequestable;
    }

    @Override
    @NonNull
    public final String toString() {

        // Reports both values in one line, for example in log output.
        return "MRGSNotificationSettings authorization status: " + authorizationStatus + ", can request permission: " + permissionRequestable;
    }
}

/*
 * Holds notification status flags and renders them as a multi-line state summary and, for
 * certificate problems, a validation message.
 */
package games.my.mrgs.notifications.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import diagnostics.StatusInfo;

public final class NotificationDiagnostics extends StatusInfo {
    public boolean isInitialized;
    public boolean isPushTokenSentToServer;
    /**
     * Tri-state: null means the certificate check did not complete, which both methods report
     * separately from false.
     */
    @Nullable
    public Boolean isCertificateValid;

    @NonNull
    @Override
    public String describeState() {
        String certificateStatus;

        if (isCertificateValid != null) {
            certificateStatus = Boolean.toString(isCertificateValid);
        } else {
            certificateStatus = "unknown";
        }

        // isEnabled is printed as true unconditionally; only the other three lines reflect fields.
        return "MRGSNotifications{"
                + "\n\tisEnabled: true"
                + "\n\tisInitialized: " + isInitialized
                + "\n\tisPushTokenSentToServer: " + isPushTokenSentToServer
                + "\n\tisCertificateUpToDate: " + certificateStatus
                + "\n}";
    }

    @NonNull
    @Override
    public String getValidationMessage() {
        // Null maps to a connectivity message, false to a missing server key message, and true to
        // an empty string; each non-empty message ends with a newline.
        if (isCertificateValid == null) {
            return "MRGSNotifications: Couldn't validate certificate. Make sure you have a stable internet connection and try aging." + "\n";
        } else if (!isCertificateValid) {
            return "MRGSNotifications: Push notification server key was not added to https://sdk-console.example. We can't send push notifications without it. Please add a valid push notification server key in app settings at https://sdk-console.example. Learn more: https://sdk-console.example/Doc/ru/notification/add-keys/#android" + "\n";
        }

        return "";
    }
}

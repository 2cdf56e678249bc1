/*
 * Tracks whether the local push service and remote pushes are enabled, and persists both flags on
 * every change.
 */
package games.my.mrgs.notifications.internal;

import app.tornerio.core.MrgsUtils;

public final class NotificationStateHolder {
    /**
     * Both start true; the constructor does not read the persisted preferences.
     */
    public boolean isServiceEnabled = true;
    public boolean isPushEnabled = true;

    public NotificationStateHolder() {
    }

    public void setState(int mode, boolean state) {
        // 2: local push service only, 3: remote push only, anything else: both
        switch (mode) {
            case 2:
                this.isServiceEnabled = state;
                break;
            case 3:
                this.isPushEnabled = state;
                break;
            default:
                this.isServiceEnabled = state;
                this.isPushEnabled = state;
                break;
        }

        // Both flags are written even when mode touched only one; for example, setState(3, false)
        // from the defaults stores true for the local service and false for push.
        MrgsUtils.writeBooleanPref("MRGSLocalPushService.STATE", isServiceEnabled);
        MrgsUtils.writeBooleanPref("MRGSPushNotifications.STATE", isPushEnabled);
    }
}

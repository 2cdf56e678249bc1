/*
 * Forwards the decision whether to show an incoming push notification to a replaceable delegate.
 * It answers false while no delegate is set, so the delegate can be swapped or cleared at any
 * time.
 */
package games.my.mrgs.notifications.internal;

import games.my.mrgs.notifications.MRGSPushNotification;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;

public final class NotificationHandlerDelegate implements MRGSPushNotificationHandler.PushNotificationMarker {

    public MRGSPushNotificationHandler.PushNotificationMarker delegate;

    @Override
    public boolean shouldShowNotification(MRGSPushNotification pushNotification, boolean showNotification) {
        // Reading the field once into a local means a concurrent reset to null between the check
        // and the call cannot cause a NullPointerException.
        MRGSPushNotificationHandler.PushNotificationMarker delegate = this.delegate;
        return delegate != null && delegate.shouldShowNotification(pushNotification, showNotification);
    }

}

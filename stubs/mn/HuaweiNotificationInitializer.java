// Stand-in for the push-token initializer of the Huawei platform: HMS Core push is not served, so,
// as on a device without HMS Core, no token is had (the consumer gets null).
package mn;

import android.content.Context;

import games.my.mrgs.notifications.internal.NotificationInitializer;
import games.my.mrgs.notifications.internal.TokenResultConsumer;

public final class HuaweiNotificationInitializer implements NotificationInitializer {

    @Override
    public void initialize(Context context) {
    }

    @Override
    public void setListener(TokenResultConsumer consumer) {
        consumer.accept(null);
    }
}

/*
 * Declares how a push-token provider receives its result consumer and is started with an Android
 * context.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;

public interface NotificationInitializer {

    void setListener(TokenResultConsumer consumer);

    void initialize(Context context);

}

/*
 * Handles a token result. If m_2.h returns true for it, a token left in the pushNotifications
 * preferences is used once and removed. Any token for which m_2.h then returns false is sent to
 * the server and saved to disk.
 */
package games.my.mrgs.notifications.internal;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;
import games.my.mrgs.utils.optional.Consumer;
import app.optional.Optional;

public final class TokenResultConsumer implements Consumer<String> {

    @Override
    public void accept(String token) {
        // Locks on MRGSPushNotificationHandler.class, so results are handled one at a time and not
        // interleaved with other code holding that lock.
        synchronized (MRGSPushNotificationHandler.class) {
            try {
                MRGSLog.d("[MRGSPushNotificationHandler]  obtainToken() result: " + token);

                if (androidx.compose.foundation.text.m_2.h(token)) {
                    // Fall back to a token stored in the preferences
                    Optional optional;
                    if (MRGService.getAppContext() != null) {
                        optional = Optional.of(MRGService
                                .getAppContext()
                                .getSharedPreferences("pushNotifications", Context.MODE_PRIVATE)
                                .getString("pushToken", ""));
                    } else {
                        // Without an app context no stored token can be read, so the flow falls
                        // through to the failure log.
                        optional = Optional.EMPTY;
                    }

                    if (optional.isPresent() && !androidx.compose.foundation.text.m_2.h((CharSequence) optional.get())) {
                        token = (String) optional.get();
                        MRGSLog.d("[MRGSPushNotificationHandler]  obtainToken() result from settings: " + token);

                        // The stored token is deleted once taken, so it serves as a fallback only
                        // once.
                        if (MRGService.getAppContext() != null) {
                            MRGService
                                    .getAppContext()
                                    .getSharedPreferences("pushNotifications", Context.MODE_PRIVATE)
                                    .edit()
                                    .remove("pushToken")
                                    .apply();
                        }
                    } else {
                        MRGSLog.d("[MRGSPushNotificationHandler]  obtainToken() failed, cause:  token is null");
                    }
                }

                // Sending happens before saving; if sending throws, saving is skipped and the
                // throwable is only logged below.
                if (!androidx.compose.foundation.text.m_2.h(token)) {
                    PushTokenManager.sendTokenToServer(token);
                    PushTokenManager.saveToken(token);
                }
            } catch (Throwable th) {
                MRGSLog.d("[MRGSPushNotificationHandler]  obtainToken() failed, cause: " + th);
            }
        }
    }
}

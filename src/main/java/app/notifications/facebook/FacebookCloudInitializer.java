/*
 * Starts the Facebook Cloud login for notifications and hands the current user id to a token
 * consumer. initialize keeps calling CloudGameLoginHandler.init until the game reports that it
 * runs in the cloud or three failures have happened, keeping count in the shared initAttempts
 * field, which the synchronized method guards across concurrent calls. setListener works on its
 * own: it reads the current access token and does not depend on initialize.
 */
package app.notifications.facebook;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.gamingservices.cloudgaming.CloudGameLoginHandler;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.notifications.internal.NotificationInitializer;
import games.my.mrgs.notifications.internal.TokenResultConsumer;

public final class FacebookCloudInitializer implements NotificationInitializer {
    /**
     * Counts failed init calls in the current round; it is reset to 0 after the third failure, so
     * a later initialize starts again with the shortest timeout.
     */
    public int initAttempts = 0;

    @Override
    public final synchronized void initialize(Context context) {
        MRGSLog.function();

        // Retries the cloud login with a longer timeout on each failed attempt
        while (!CloudGameLoginHandler.isRunningInCloud() && initAttempts < 3) {
            // The timeout grows with each failure: 60 on the first try, 120 after one failure and
            // 180 after two.
            int timeout = 60 + initAttempts * 60;

            try {
                CloudGameLoginHandler.init(context, timeout);
                // A successful init returns to the loop test, which ends the loop once
                // isRunningInCloud() reports true.
                continue;
            } catch (FacebookException e) {
                ++initAttempts;
                if (initAttempts < 3) {
                    continue;
                }

                MRGSLog.d("b initialize failed: " + e);
                initAttempts = 0;
            }

            break;
        }
    }

    @Override
    public final void setListener(TokenResultConsumer consumer) {
        MRGSLog.function();
        // A missing or expired token and any thrown error all give the consumer null instead of a
        // user id.
        try {
            AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
            if (currentAccessToken != null && !currentAccessToken.isExpired()) {
                consumer.accept(currentAccessToken.getUserId());
            } else {
                MRGSLog.vp("b" + " getToken(), failed: token is null or expired");
                consumer.accept(null);
            }
        } catch (Throwable throwable) {
            MRGSLog.vp("b getToken(), failed: " + throwable);
            consumer.accept(null);
        }
    }
}

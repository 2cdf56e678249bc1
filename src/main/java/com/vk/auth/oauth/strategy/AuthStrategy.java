/*
 * Declares the steps of a sign-in strategy: start from an auth activity, handle an activity
 * result, and report either a token or an error. authenticateWith reports a token with a null
 * service name.
 */
package com.vk.auth.oauth.strategy;

import android.content.Intent;
import android.os.Bundle;

import com.vk.auth.DefaultAuthActivity;

public interface AuthStrategy {
    boolean handleActivityResult2(int requestCode, int resultCode, Intent data);

    void onAuthResult(String accessToken, String serviceName);

    void onError(String str);

    void start(DefaultAuthActivity authActivity, Bundle bundle);

    final class AuthStrategyUtils {
        public static void authenticateWith(AuthStrategy strategy, String accessToken) {
            strategy.onAuthResult(accessToken, null);
        }
    }
}

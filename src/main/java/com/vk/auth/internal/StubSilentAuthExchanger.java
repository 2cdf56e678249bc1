/*
 * Silent token provider that never produces a token.
 */
package com.vk.auth.internal;

import com.vk.auth.main.SilentAuthSource;
import com.vk.auth.main.SilentTokenProvider;
import com.vk.silentauth.SilentAuthInfo;

public final class StubSilentAuthExchanger implements SilentTokenProvider {
    @Override
    public final SilentTokenProvider.SilentTokenResult getSilentToken(SilentAuthInfo authData, SilentAuthSource source) {
        // Every call returns this same Error, with null first, this class's name as the message
        // and true last.
        return new SilentTokenProvider.SilentTokenResult.Error(null, "StubSilentTokenExchanger", true);
    }
}

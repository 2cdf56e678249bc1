// Stand-in for the outside API client SDK (not served): the credentials of one signed-in account.
package com.vk.api.sdk;

import com.vk.dto.common.id.UserId;

public final class c_2 {
    /** The account. */
    public final UserId a_5;
    /** Lifetime of the token in seconds (0: no limit). */
    public final int b;
    /** The access token. */
    public final String c;
    /** The secret that signs calls, or null. */
    public final String d;
    /** When the token was issued, in ms. */
    public final long e;

    public c_2(int expiresInSec, long createdMs, UserId userId, String accessToken, String secret) {
        this.b = expiresInSec;
        this.e = createdMs;
        this.a_5 = userId;
        this.c = accessToken;
        this.d = secret;
    }

    /** Whether the token is set and not yet out of date at the given time. */
    public boolean isValid(long nowMs) {
        return c != null && !c.isEmpty() && (b <= 0 || e + b * 1000L > nowMs);
    }
}

/*
 * Shared auth constants: 0 marks an unset code, and the expiration threshold is 300 seconds (5
 * minutes).
 */
package games.my.mrgs.authentication.internal;

import java.util.concurrent.TimeUnit;

public final class AuthConstants {
    public static final int UNSET_CODE = 0;
    public static final long TOKEN_EXPIRATION_THRESHOLD = TimeUnit.MINUTES.toSeconds(5);
}

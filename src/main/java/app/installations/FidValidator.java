package app.installations;

import android.text.TextUtils;

import androidx.compose.foundation.text.n_2;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class FidValidator {

    /**
     * A literal 'A' followed by exactly 38 word characters or hyphens, 39 in all, anchored at both
     * ends.
     */
    public static final Pattern fidPattern = Pattern.compile("\\AA[\\w-]{38}\\z");

    public static FidValidator instance;

    /**
     * 3600 seconds.
     */
    public static final long tokenExpirationBufferSeconds = TimeUnit.HOURS.toSeconds(1);
    public final n_2 clock;

    public FidValidator(n_2 clock) {
        this.clock = clock;
    }

    public final boolean needsRefresh(com.google.firebase.installations.local.PersistedInstallationEntry persistedInstallation) {
        // An empty auth token always needs a refresh.
        if (TextUtils.isEmpty(persistedInstallation.getAuthToken())) {
            return true;
        }
        long expiresInSecs = persistedInstallation.getExpiresInSecs() + persistedInstallation.getTokenCreationEpochInSecs();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        this.clock.getClass();
        // A refresh is due once the creation time plus the expiry, in seconds, falls within an hour
        // of now. For example, a sum of 10000 with now at 7000 gives 10600, so this returns true.
        return expiresInSecs < timeUnit.toSeconds(System.currentTimeMillis()) + tokenExpirationBufferSeconds;
    }

}

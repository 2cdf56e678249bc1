package androidx.compose.material;

import logging.Logger;

/**
 * R8 outline the ad helpers share: logs a failure as the given prefix followed
 * by the throwable's message (ads/QueryEncoder, ads/ParamStore, ads/CellInfoProvider, ...).
 */
public final class FailureLogger {

    private FailureLogger() {
    }

    public static void log(Throwable th, StringBuilder prefix) {
        log(th, prefix.toString());
    }

    public static void log(Throwable th, String prefix) {
        Logger.log(prefix + th.getMessage());
    }
}

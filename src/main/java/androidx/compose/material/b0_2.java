package androidx.compose.material;

import logging.Logger;

/**
 * R8 outline the ad helpers share under this short name: logs a failure as the given prefix followed
 * by the throwable's message (ads/QueryEncoder, ads/ParamStore, ads/CellInfoProvider, ...).
 */
public final class b0_2 {

    private b0_2() {
    }

    public static void d(Throwable th, StringBuilder prefix) {
        d(th, prefix.toString());
    }

    public static void d(Throwable th, String prefix) {
        Logger.log(prefix + th.getMessage());
    }
}

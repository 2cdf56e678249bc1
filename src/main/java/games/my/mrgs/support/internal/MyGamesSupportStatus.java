package games.my.mrgs.support.internal;

import diagnostics.StatusInfo;

/**
 * Diagnostic status text that always reports the module as enabled.
 */
public final class MyGamesSupportStatus extends StatusInfo {

    @Override
    public String describeState() {
        return "MRGSMyGamesSupport{\n" +
                "\tisEnabled: " + true + "\n" +
                "}";
    }
}

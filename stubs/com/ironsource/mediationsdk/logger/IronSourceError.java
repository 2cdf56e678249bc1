// Stand-in for the ironSource mediation SDK (not served): an error reported to listeners.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int ERROR_NO_ADS_TO_SHOW = 509;

    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}

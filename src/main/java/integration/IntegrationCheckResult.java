/*
 * Holds the status and message of one integration check. Both are fixed at construction, and the
 * MRGSIntegrationCheckResult getters return them unchanged.
 */
package integration;

import games.my.mrgs.MRGSIntegrationCheckResult;

/**
 * Outcome of the SDK's integration check.
 */
public final class IntegrationCheckResult implements MRGSIntegrationCheckResult {
    public final Status status;
    public final String message;

    public IntegrationCheckResult(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }
}

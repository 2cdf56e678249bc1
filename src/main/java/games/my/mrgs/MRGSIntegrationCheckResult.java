/*
 * Status and a readable message from the SDK's integration check.
 */
package games.my.mrgs;

/**
 * Outcome of {@link MRGService#checkIntegration(games.my.mrgs.utils.optional.Consumer)}.
 */
public interface MRGSIntegrationCheckResult {
    enum Status {
        SUCCESS,
        FAILED,
        DISABLED
    }

    Status getStatus();

    String getMessage();
}

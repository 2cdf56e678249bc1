/*
 * Task error that carries an OAuth error code and description, reported to its superclass under
 * the tag "oauth" with a view type.
 */
package app.api.task;

import com.vk.api.sdk.exceptions.ApiErrorViewType;

public final class OAuthError extends TaskQueue {
    public final String error;
    public final String errorDescription;

    public OAuthError(
            ApiErrorViewType type,
            String error,
            String errorType,
            String errorDescription) {
        // The constant "oauth" and the given view type are passed to the TaskQueue constructor
        // before the two strings are stored.
        super("oauth", type);
        this.error = error;
        this.errorDescription = errorDescription;
    }
}

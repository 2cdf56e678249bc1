/*
 * Receives either a failure throwable or a successful Response wrapping typed data.
 */
package app.tornerio.support;

public interface ResultCallback<T> {
    void onError(Throwable error);

    void onSuccess(Response<T> response);
}

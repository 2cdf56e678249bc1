/*
 * Pairs the raw OkHttp response with its converted body; SyncCall leaves the body null for
 * non-2xx, 204 and 205 responses.
 */
package net.eltaria;

import okhttp3.Response;

public final class ApiResponse<T> {
    public final Response rawResponse;
    public final T body;

    public ApiResponse(Response rawResponse, Object body) {
        this.rawResponse = rawResponse;
        this.body = (T) body;
    }

    public final boolean isSuccessful() {
        return this.rawResponse.isSuccessful();
    }

    @Override
    public final String toString() {
        return this.rawResponse.toString();
    }
}

package net.eltaria;

import okhttp3.x_2;

public final class ApiResponse<T> {
    public final x_2 rawResponse;
    public final T body;

    /**
     * body is null for non-2xx, 204 and 205 responses. The cast is unchecked.
     */
    public ApiResponse(x_2 rawResponse, Object body) {
        this.rawResponse = rawResponse;
        this.body = (T) body;
    }

    public final boolean isSuccessful() {
        return this.rawResponse.w();
    }

    @Override
    public final String toString() {
        return this.rawResponse.toString();
    }
}

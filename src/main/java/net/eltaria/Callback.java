/*
 * Receives either a parsed ApiResponse or the Throwable that prevented one.
 */
package net.eltaria;

public interface Callback<T> {
    void onFailure(Throwable th);

    void onResponse(ApiResponse<T> apiResponse);
}

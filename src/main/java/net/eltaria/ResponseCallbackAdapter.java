/*
 * Adapts OkHttp's asynchronous callback to the app's Callback. A received response is parsed with
 * SyncCall.parseResponse and the call's converter, then handed to onResponse; parse errors and
 * transport failures go to onFailure. Exceptions thrown by the app callback are caught and logged,
 * never rethrown into OkHttp.
 */
package net.eltaria;

import android.util.Log;

import java.io.IOException;

import okhttp3.Response;

public final class ResponseCallbackAdapter implements okhttp3.Callback {
    public final SyncCall call;
    public final Callback callback;

    public ResponseCallbackAdapter(SyncCall syncCall, Callback callback) {
        this.call = syncCall;
        this.callback = callback;
    }

    @Override // okhttp3.Callback
    public final void onResponse(okhttp3.Call realCall, Response rawResponse) {
        Callback callback = this.callback;
        SyncCall syncCall = this.call;
        ApiResponse response;
        try {
            response = SyncCall.parseResponse(rawResponse, syncCall.converter);
        } catch (Throwable th) {
            try {
                callback.onFailure(th);
            } catch (Throwable th2) {
                int marker = SyncCall.MARKER;
                Log.w("d", "Error on executing callback", th2);
            }
            return;
        }
        // A throw from onResponse is only logged; onFailure is not called for it.
        try {
            callback.onResponse(response);
        } catch (Throwable th2) {
            int marker = SyncCall.MARKER;
            Log.w("d", "Error on excuting callback", th2);
        }
    }

    @Override // okhttp3.Callback
    public final void onFailure(okhttp3.Call realCall, IOException iOException) {
        try {
            this.callback.onFailure(iOException);
        } catch (Throwable th) {
            int marker = SyncCall.MARKER;
            Log.w("d", "Error on executing callback", th);
        }
    }
}

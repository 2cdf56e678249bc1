// Stand-in for the outside API client SDK (not served): holds back calls to a URL that keeps failing
// with the API's internal error, using the back-off.
package com.vk.api.sdk.chain;

import com.vk.api.sdk.VKApiManager;
import com.vk.api.sdk.exceptions.VKApiException;
import com.vk.api.sdk.exceptions.VKApiExecutionException;
import com.vk.api.sdk.utils.TokenExponentialBackoff;

public class InternalErrorChainCall<T> extends c_2<T> {
    public static final int INTERNAL_ERROR = 10;

    private final String key;
    private final TokenExponentialBackoff backoff;
    private final c_2<? extends T> chain;

    public InternalErrorChainCall(VKApiManager manager, String key, TokenExponentialBackoff backoff, c_2<? extends T> chain) {
        super(manager);
        this.key = key;
        this.backoff = backoff;
        this.chain = chain;
    }

    @Override
    public T a(b_2 args) throws Exception {
        if (backoff.shouldWait(key)) {
            throw new VKApiException("Calls to " + key + " are held back after internal errors");
        }
        try {
            T result = chain.a(args);
            backoff.reset(key);
            return result;
        } catch (VKApiExecutionException e) {
            if (e.g() == INTERNAL_ERROR) {
                backoff.onError(key);
            }
            throw e;
        }
    }
}

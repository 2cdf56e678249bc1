// Stand-in for the outside API client SDK (not served): tries the inner link again after a network error.
package com.vk.api.sdk.chain;

import com.vk.api.sdk.VKApiManager;

import java.io.IOException;

public class d_2<T> extends i_2<T> {
    private final c_2<? extends T> chain;

    public d_2(int retryLimit, VKApiManager manager, c_2<? extends T> chain) {
        super(manager, retryLimit);
        this.chain = chain;
    }

    @Override
    public T a(b_2 args) throws Exception {
        IOException last = null;
        for (int attempt = 0; attempt <= b; attempt++) {
            try {
                return chain.a(args);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }
}

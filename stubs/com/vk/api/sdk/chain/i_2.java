// Stand-in for the outside API client SDK (not served): a chain link that may try its inner link again.
package com.vk.api.sdk.chain;

import com.vk.api.sdk.VKApiManager;

public abstract class i_2<T> extends c_2<T> {
    /** How many times the inner link may be tried again. */
    public final int b;

    public i_2(VKApiManager manager, int retryLimit) {
        super(manager);
        this.b = retryLimit;
    }
}

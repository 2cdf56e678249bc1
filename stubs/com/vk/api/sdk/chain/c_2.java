// Stand-in for the outside API client SDK (not served): one link of the chain that runs a call.
package com.vk.api.sdk.chain;

import com.vk.api.sdk.VKApiManager;

public abstract class c_2<T> {
    public final VKApiManager a_5;

    public c_2(VKApiManager manager) {
        this.a_5 = manager;
    }

    public abstract T a(b_2 args) throws Exception;
}

/*
 * Thread factory that gives every thread it creates the same name, SAK_common_id_.
 */
package com.vk.commonid.client;

import java.util.concurrent.ThreadFactory;

public final class CommonIdThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        CommonIdIPCProvider.sakffru instance = CommonIdIPCProvider.sakffru.c;
        return new Thread(runnable, "SAK_common_id_");
    }
}

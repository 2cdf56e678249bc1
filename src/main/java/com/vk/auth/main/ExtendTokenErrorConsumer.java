/*
 * Error consumer for token extension: casts its input to Throwable, throwing ClassCastException
 * otherwise, and reads a shared handler instance.
 */
package com.vk.auth.main;

import func.ThrowingConsumer;

public final class ExtendTokenErrorConsumer implements ThrowingConsumer {
    @Override
    public final void accept(Object o) {
        Throwable e = (Throwable) o;
        VkClientAuthLib$sakfumk handler = VkClientAuthLib$sakfumk.instance;
    }
}

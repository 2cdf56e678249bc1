/*
 * Requires implementers to supply an error sink of the callbacks type.
 */
package com.vk.auth.commonerror;

import callbacks.AdLoadCallbacks;

public interface CommonErrorHost {
    AdLoadCallbacks getErrorSink();
}

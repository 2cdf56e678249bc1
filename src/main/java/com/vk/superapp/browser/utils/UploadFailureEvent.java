/*
 * androidx.work.j_2 subtype that carries one VkUiUploadFailureType value, fixed at construction.
 */
package com.vk.superapp.browser.utils;

public final class UploadFailureEvent extends androidx.work.j_2 {
    public final VkUiUploadFailureType failureType;

    public UploadFailureEvent(VkUiUploadFailureType failureType) {
        this.failureType = failureType;
    }
}

package com.vk.superapp.browser.utils;

/** Why an upload of a mini app failed; UploadFailureEvent carries it. */
public enum VkUiUploadFailureType {
}

package com.vk.superapp.browser.internal.bridges;

/** How much work a mini app may do while its screen is in the background. */
public enum BackgroundWork {
    FORBIDDEN,
    PARTIALLY_ALLOWED,
    ALLOWED
}

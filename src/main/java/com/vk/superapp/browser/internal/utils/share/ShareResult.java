/*
 * A base type with two empty final subclasses, ShareSuccess and ShareFailure, marking the outcome.
 */
package com.vk.superapp.browser.internal.utils.share;

public abstract class ShareResult {
    public static final class ShareSuccess extends ShareResult {
    }

    public static final class ShareFailure extends ShareResult {
    }
}

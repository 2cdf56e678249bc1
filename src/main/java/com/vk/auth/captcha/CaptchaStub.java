/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.vk.auth.captcha;

public final class CaptchaStub {
}

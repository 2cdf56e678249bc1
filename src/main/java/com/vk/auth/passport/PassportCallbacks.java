package com.vk.auth.passport;

/**
 * Declares no members; PassportRouter implements it as is.
 */
public interface PassportCallbacks {
}

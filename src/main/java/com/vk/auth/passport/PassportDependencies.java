package com.vk.auth.passport;

/**
 * Declares no members; PassportDataLoader implements it as is.
 */
public interface PassportDependencies {
}

/*
 * Abstract base for passport states, with a nested PassportEmptyState that has no fields.
 */
package com.vk.auth.passport;

public abstract class PassportState {

    public static final class PassportEmptyState extends PassportState {
    }
}

/*
 * Class with one shared static instance and no state.
 */
package com.vk.auth.main;

public final class SignUpStateHolder {
    public static final SignUpStateHolder INSTANCE = new SignUpStateHolder();
}

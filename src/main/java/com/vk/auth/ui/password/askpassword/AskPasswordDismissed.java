/*
 * Single shared AskPasswordResult value, reached through instance.
 */
package com.vk.auth.ui.password.askpassword;

public final class AskPasswordDismissed extends AskPasswordResult {
    public static final AskPasswordDismissed instance = new AskPasswordDismissed();
}

/*
 * Sign-up router that also closes and opens the ask-password screen.
 */
package com.vk.auth.main;

import com.vk.auth.ui.password.askpassword.VkAskPasswordData;

public interface AskPasswordRouter extends SignUpRouter {
    void close();

    void showAskPassword(VkAskPasswordData vkAskPasswordData);
}

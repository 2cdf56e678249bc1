package com.vk.auth.main;

import com.vk.auth.oauth.VkOAuthService;
import com.vk.superapp.bridges.LogoutReason;

/**
 * Adds back, logout, restart and OAuth service events on top of the flow callbacks.
 */
public interface AuthFlowView extends AuthFlowCallbacks {
    void onBackPressed();

    void onLogout(LogoutReason logoutReason);

    void onOAuthService(VkOAuthService vkOAuthService);

    void onRestartRequested();
}

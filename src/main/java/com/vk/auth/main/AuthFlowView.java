/*
 * Extends the flow callbacks with back, OAuth service and restart hooks, all no-ops by default.
 */
package com.vk.auth.main;

import com.vk.auth.oauth.VkOAuthService;
import com.vk.superapp.bridges.LogoutReason;

public interface AuthFlowView extends AuthFlowCallbacks {
    default void onBackPressed() {}

    /**
     * Redeclares the parent's default with the same body, so the reason is still dropped before
     * onLogout().
     */
    default void onLogout(LogoutReason logoutReason) { onLogout(); }

    default void onOAuthService(VkOAuthService vkOAuthService) {}

    default void onRestartRequested() {}
}

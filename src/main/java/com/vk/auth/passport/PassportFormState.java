/*
 * Holds a mutable login and password, each null until set, along with its own navigation logger.
 */
package com.vk.auth.passport;

import com.vk.registration.funnels.VkConnectNavigationLogger;

public final class PassportFormState {
    public String login = null;
    public String password = null;
    public final VkConnectNavigationLogger funnel = new VkConnectNavigationLogger();
}

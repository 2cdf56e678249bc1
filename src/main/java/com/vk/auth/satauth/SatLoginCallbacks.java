/*
 * Extends phone-validation routing with a callback that receives SAT login data from the password
 * step.
 */
package com.vk.auth.satauth;

import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData;
import com.vk.auth.validation.PhoneValidationRouter;

public interface SatLoginCallbacks extends PhoneValidationRouter {
    void onPasswordLogin(VkAskPasswordSATLoginData vkAskPasswordSATLoginData);
}

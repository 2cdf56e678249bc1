/*
 * One call that opens phone validation with the given router info.
 */
package com.vk.auth.validation;

import com.vk.auth.VkValidatePhoneRouterInfo;

public interface PhoneValidationRouter {
    void openValidatePhone(VkValidatePhoneRouterInfo vkValidatePhoneRouterInfo);
}

/*
 * Abstract command type whose result is a VkAuthExchangeLoginData value.
 */
package com.vk.superapp.api.internal.oauthrequests;

import auth.vk.VkAuthExchangeLoginData;

import net.ApiCommand;

public abstract class OAuthRequest extends ApiCommand<VkAuthExchangeLoginData> {

}

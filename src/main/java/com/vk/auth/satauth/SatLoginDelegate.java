/*
 * Routes SAT login steps to two routers, both built from one Context at construction. Phone
 * validation goes to a VkValidatePhoneRouter, and password login data goes to an
 * AskPasswordRouter's onPasswordResult. Both routers are final fields, so they last as long as
 * this delegate and are never replaced.
 */
package com.vk.auth.satauth;

import android.content.Context;

import com.vk.auth.VkValidatePhoneRouterInfo;
import com.vk.auth.delegates.validatephone.VkValidatePhoneRouter;
import com.vk.auth.ui.password.askpassword.VkAskPasswordSATLoginData;

import app.auth.callbacks.AskPasswordRouter;

public final class SatLoginDelegate implements SatLoginCallbacks {
    public final AskPasswordRouter passwordDelegate;
    public final VkValidatePhoneRouter validatePhoneDelegate;

    public SatLoginDelegate(Context context) {
        // Both routers are created eagerly here, so the Context must be usable while the
        // constructor runs.
        this.validatePhoneDelegate = new VkValidatePhoneRouter(context, false, null);
        this.passwordDelegate = new AskPasswordRouter(context, null);
    }

    @Override // com.vk.auth.validation.PhoneValidationRouter
    public final void openValidatePhone(VkValidatePhoneRouterInfo vkValidatePhoneRouterInfo) {
        this.validatePhoneDelegate.openValidatePhone(vkValidatePhoneRouterInfo);
    }

    @Override // com.vk.auth.satauth.SatLoginCallbacks
    public final void onPasswordLogin(VkAskPasswordSATLoginData askPasswordData) {
        this.passwordDelegate.onPasswordResult(askPasswordData);
    }
}

/*
 * Login and password view contract: toggles login visibility, sets two action callbacks and shows
 * or hides the OAuth service list.
 */
package com.vk.auth.init.loginpass;

import com.vk.auth.base.CommonAuthView;
import com.vk.auth.oauth.VkOAuthService;

import core.provider2.Function0;
import kotlin.Unit;

import java.util.List;

public interface LoginPassView extends CommonAuthView {
    void hideServices();

    void setActions(Function0<Unit> aVar, Function0<Unit> aVar2);

    void setLoginVisible(boolean z);

    void setServices(List<? extends VkOAuthService> list);

    void showServices();
}

/*
 * Setters for the login, the phone without its code, the country picker and the buttons, plus
 * error handling inherited from CommonErrorHost.
 */
package com.vk.auth.ui.fastlogin;

import com.vk.auth.commonerror.CommonErrorHost;

public interface FastLoginView extends CommonErrorHost {
    void setAlternativeAuthButtonText(String str);

    void setChooseCountryEnable(boolean z);

    void setContinueButtonEnabled(boolean z);

    void setLogin(String str);

    void setPhoneWithoutCode(String str);
}

package com.vk.auth.passport;

import com.vk.auth.commonerror.CommonErrorHost;

/**
 * The passport view as its presenter drives it: content, nothing while loading, or an error.
 */
public interface PassportErrorView extends CommonErrorHost {
    void showContent(PassportData passportData);

    void hideContent();

    void showError(Throwable error);
}

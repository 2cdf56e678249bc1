package com.vk.auth.passport;

import com.vk.auth.commonerror.CommonApiErrorHandler;

public interface PassportView extends CommonApiErrorHandler {
    /**
     * Adds finish and loading hooks to common API error handling.
     */
    void finishAuth();

    void showLoading();

    /** The passport's action: opens the account screen. */
    void onEnterLkClick();

    void onDestroy();
}

package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.ui.sheet.ConfirmSubscriptionCancelBottomSheet;

/**
 * Only holds the view and the subject; no CancelListener methods are overridden here.
 */
public final class ConfirmCancelListener implements ConfirmSubscriptionCancelBottomSheet.CancelListener {
    public final io.reactivex.rxjava3.subjects.a_2<mo.e_2> subject;
    public final VkBrowserView view;

    public ConfirmCancelListener(VkBrowserView view, io.reactivex.rxjava3.subjects.a_2<mo.e_2> subject) {
        this.view = view;
        this.subject = subject;
    }

}

/*
 * Holds the browser view and a MaybeSubject of Unit for the subscription cancel sheet. This class
 * overrides no listener methods.
 */
package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.ui.sheet.ConfirmSubscriptionCancelBottomSheet;

public final class ConfirmCancelListener implements ConfirmSubscriptionCancelBottomSheet.CancelListener {
    public final io.reactivex.rxjava3.subjects.MaybeSubject<kotlin.Unit> subject;
    public final VkBrowserView view;

    public ConfirmCancelListener(VkBrowserView view, io.reactivex.rxjava3.subjects.MaybeSubject<kotlin.Unit> subject) {
        this.view = view;
        this.subject = subject;
    }

}

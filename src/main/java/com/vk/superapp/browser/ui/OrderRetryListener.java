/*
 * Stores the browser view, a Unit callback and a method type that is always SHOW_ORDER_BOX for the
 * retry purchase sheet. This class declares no listener methods.
 */
package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.ui.sheet.VkOrderRetryPurchaseSheetDialog;

public final class OrderRetryListener implements VkOrderRetryPurchaseSheetDialog.RetryPurchaseListener {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> callback;
    public final JsApiMethodType methodType;
    public final VkBrowserView host;

    public OrderRetryListener(VkBrowserView view, kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        JsApiMethodType orderType = JsApiMethodType.SHOW_ORDER_BOX;
        this.host = view;
        this.methodType = orderType;
        this.callback = callback;
    }
}

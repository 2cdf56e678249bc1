package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.ui.sheet.VkOrderRetryPurchaseSheetDialog;

public final class OrderRetryListener implements VkOrderRetryPurchaseSheetDialog.RetryPurchaseListener {
    public final uo.a_2<mo.e_2> callback;
    public final JsApiMethodType type;
    public final VkBrowserView view;

    public OrderRetryListener(VkBrowserView view, uo.a_2 callback) {
        // The method type is always SHOW_ORDER_BOX; the constructor does not take a type.
        JsApiMethodType orderType = JsApiMethodType.SHOW_ORDER_BOX;
        this.view = view;
        this.type = orderType;
        this.callback = callback;
    }
}

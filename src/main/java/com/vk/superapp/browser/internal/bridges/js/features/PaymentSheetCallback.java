package com.vk.superapp.browser.internal.bridges.js.features;

/** Gets the user's choice in the payment sheet that a mini app opened (showPaymentSheet). */
public interface PaymentSheetCallback {
}

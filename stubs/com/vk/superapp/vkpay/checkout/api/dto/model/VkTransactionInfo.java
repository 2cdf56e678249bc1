// Stand-in for the VK Pay checkout SDK (not served by any registry): what a checkout pays.
package com.vk.superapp.vkpay.checkout.api.dto.model;

public final class VkTransactionInfo {
    public enum Currency { RUB }

    public final int amount;
    public final String orderId;
    public final Currency currency;

    public VkTransactionInfo(int amount, String orderId, Currency currency) {
        this.amount = amount;
        this.orderId = orderId;
        this.currency = currency;
    }
}

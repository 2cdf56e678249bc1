// Stand-in for the VK Pay checkout SDK (not served by any registry): there is no checkout service, so a
// checkout started here pays nothing; the last one started is kept for a test to read.
package com.vk.superapp.vkpay.checkout;

import androidx.fragment.app.FragmentActivity;

import com.vk.superapp.vkpay.checkout.api.dto.model.VkMerchantInfo;
import com.vk.superapp.vkpay.checkout.api.dto.model.VkTransactionInfo;

public final class VkPayCheckout {
    public static volatile VkTransactionInfo lastTransaction;
    public static volatile VkMerchantInfo lastMerchant;

    private VkPayCheckout() {
    }

    public static void startCheckout(FragmentActivity activity, VkTransactionInfo transaction, VkMerchantInfo merchant,
                                     String environmentName) {
        lastTransaction = transaction;
        lastMerchant = merchant;
    }
}

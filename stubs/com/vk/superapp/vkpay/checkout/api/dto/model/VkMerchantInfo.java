// Stand-in for the VK Pay checkout SDK (not served by any registry): who a checkout pays.
package com.vk.superapp.vkpay.checkout.api.dto.model;

public final class VkMerchantInfo {
    public final int merchantId;
    public final String merchantSignature;
    public final String merchantUserId;

    public VkMerchantInfo(int merchantId, String merchantSignature, String merchantUserId) {
        this.merchantId = merchantId;
        this.merchantSignature = merchantSignature;
        this.merchantUserId = merchantUserId;
    }
}

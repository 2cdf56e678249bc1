package com.vk.superapp.api.dto.app

/**
 * A subscription a mini app offers, as its order describes it: the item, its price and period in
 * votes, the trial, the auto-buy choice and when the next bill comes ([expire], seconds).
 */
class WebSubscriptionInfo(
    val orderId: Int,
    val itemId: String,
    val status: Status,
    val images: WebPhoto?,
    val name: String,
    val balance: Int,
    val price: Int,
    val trialDuration: Int,
    val isAutoBuyEnabled: Boolean,
    val isAutoBuyDefaultOn: Boolean,
    val confirmHash: String,
    val period: Int,
    val expire: Long,
    val description: String,
) {
    val id: Int get() = orderId

    val payload: String get() = confirmHash

    val title: String get() = name

    val photo: WebPhoto? get() = images

    val nextBillTime: Long get() = expire
}

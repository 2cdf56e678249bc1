/*
 * Exposes a payment order as a PageSource: its id is the single value, and it is ready only when
 * loaded.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.OrderResult
import com.vk.superapp.api.dto.app.Status

class OrderReadiness(
    val webOrderInfo: OrderResult
) : PageSource {

    val appId = webOrderInfo.id
    val ready = webOrderInfo.status == Status.LOADED

    override fun getSingle(): Int = appId

    override fun isReady(): Boolean = ready

}

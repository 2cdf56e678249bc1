package com.vk.superapp.api.internal.requests.app

/** The server's answer to a subscription confirmation: SUCCESS only when it confirmed it. */
enum class SubscriptionConfirmResult {
    SUCCESS,
    FAILURE
}

package com.vk.superapp.api.internal.requests.app

/** The server's answer to an order confirmation: OK only when it confirmed the order. */
enum class ConfirmResult {
    OK,
    FAILURE
}

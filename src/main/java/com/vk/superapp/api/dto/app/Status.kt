package com.vk.superapp.api.dto.app

/** Whether an order's details are in ([LOADED]) or still being prepared by the server ([WAITING]). */
enum class Status {
    LOADED,
    WAITING,
}

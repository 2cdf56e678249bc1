/*
 * Defines three user states, each holding a private lowercase text label.
 */
package com.vk.superapp.sessionmanagment.api.domain

enum class UserState(private val label: String) {
    NORMAL("normal"),
    BLOCKED("blocked"),
    DEACTIVATED("deactivated")
}

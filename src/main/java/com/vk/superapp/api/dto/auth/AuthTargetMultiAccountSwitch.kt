/*
 * Modes for switching or adding accounts; AuthTarget parcels them by constant name.
 */
package com.vk.superapp.api.dto.auth

enum class AuthTargetMultiAccountSwitch {
    SWITCH_MANUAL,
    SWITCH_LOGOUT_SWITCHER,
    SWITCH_PUSH,
    SWITCH_UNKNOWN,
    ADD,
    NONE
}

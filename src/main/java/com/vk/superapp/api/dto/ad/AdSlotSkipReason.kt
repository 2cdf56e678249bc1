package com.vk.superapp.api.dto.ad

/**
 * Represents the reason for skipping an advertisement slot.
 */
enum class AdSlotSkipReason {
    /**
     * Entries carry no value; they are told apart only by name and ordinal.
     */
    TIMEOUT,
    NETWORK_NO_AD,
    NETWORK_ERROR,
}

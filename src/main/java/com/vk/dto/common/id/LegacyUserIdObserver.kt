/*
 * No-op callback used as the default legacy observer that userIdOf runs.
 */
package com.vk.dto.common.id

internal object LegacyUserIdObserver : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Turns ToggleSourceData into SupportedToggles, copying each entry's key, value and enabled flag
 * into a Toggle, in entry order.
 */
package com.vk.superapp.toggles

import kotlin.random.Random
import toggles.FeatureToggles.SupportedToggles
import toggles.FeatureToggles.Toggle
import togglesource.ToggleSourceData

internal class ToggleSourceDataMapper : (ToggleSourceData) -> SupportedToggles {
    /**
     * The first argument is a fresh random Int, so mapping identical data twice usually gives
     * different values.
     */
    override fun invoke(data: ToggleSourceData): SupportedToggles = SupportedToggles(
        Random.nextInt(),
        data.entries.map { Toggle(it.key, it.value, it.enabled) }
    )

    companion object {
        val instance = ToggleSourceDataMapper()
    }
}

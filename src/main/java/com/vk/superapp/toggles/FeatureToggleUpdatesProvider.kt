/*
 * Hands out a new FeatureToggleUpdates on each call through one shared provider instance.
 */
package com.vk.superapp.toggles

internal class FeatureToggleUpdatesProvider : () -> FeatureToggleUpdates {
    override fun invoke(): FeatureToggleUpdates = FeatureToggleUpdates()

    companion object {
        val instance = FeatureToggleUpdatesProvider()
    }
}

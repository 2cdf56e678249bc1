package com.vk.toggle.internal

import app.features.FeatureProvider
import toggles.FeatureToggles

/** A FeatureProvider read with the element types its lists hold: keys, and toggles by key. */
internal class Features(private val provider: FeatureProvider) {
    fun getSupportedFeatures(): List<String> = provider.supportedFeatures.map { it as String }

    @Suppress("UNCHECKED_CAST")
    fun getFeatures(): Map<String, FeatureToggles.Toggle> = provider.features as Map<String, FeatureToggles.Toggle>

    fun loadFeatures() = provider.loadFeatures()
}

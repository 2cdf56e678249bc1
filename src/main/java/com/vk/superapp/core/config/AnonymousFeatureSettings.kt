package com.vk.superapp.core.config

import app.features.FeatureProvider
import featuremanager.AnonymousFeatureManager

/**
 * The toggles the SDK reads before sign-in: their manager, and the list of features that the host
 * program knows, built for that manager.
 */
class AnonymousFeatureSettings(
    val featureManager: AnonymousFeatureManager,
    val featuresProvider: (AnonymousFeatureManager) -> FeatureProvider
) {
    /** A host program that knows no features of its own. */
    private object NoFeatures : FeatureProvider {
        override fun getFeatures() = HashMap<Any, Any>()

        override fun loadFeatures() = Unit

        override fun getSupportedFeatures() = ArrayList<Any>()
    }

    companion object {
        @JvmField
        val DEFAULT = AnonymousFeatureSettings(AnonymousFeatureManager()) { NoFeatures }
    }
}

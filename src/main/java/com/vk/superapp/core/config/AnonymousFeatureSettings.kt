package com.vk.superapp.core.config

import app.features.FeatureProvider
import featuremanager.AnonymousFeatureManager
import com.vk.superapp.core.AnonymousFeaturesProvider

/**
 * The toggles the SDK reads before sign-in: their manager, and the list of features that the host
 * program knows, built for that manager.
 */
class AnonymousFeatureSettings(
    val featureManager: AnonymousFeatureManager,
    val featuresProvider: (AnonymousFeatureManager) -> FeatureProvider
) {
    companion object {
        /** The SDK's own anonymous toggles (SakFeatures), on a manager of their own. */
        @JvmField
        val DEFAULT = AnonymousFeatureSettings(AnonymousFeatureManager(), AnonymousFeaturesProvider)
    }
}

package featuremanager

/** The feature toggles known before sign-in: the toggle manager under the name its callers use. */
typealias AnonymousFeatureManager = com.vk.toggle.internal.ToggleManager

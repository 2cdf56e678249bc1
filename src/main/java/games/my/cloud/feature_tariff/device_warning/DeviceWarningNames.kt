package games.my.cloud.feature_tariff.device_warning

import onboarding.OnboardingStore

/**
 * "Don't show again": the store the factory hands this screen is the devices-warning storage,
 * whose shown flag clear() sets.
 */
internal fun OnboardingStore.hideDeviceWarningForever() = clear()

/** Opens [url] in an app the user picks (UiExtentions' openInChooser on this context). */
internal fun android.content.Context.openInChooser(url: String) =
    games.my.cloud.base.extentions.openInChooser(this, url)

package config

/** Switches for screen features; the offerwall is shown. */
object FeatureFlags {
    const val hideOfferwall: Boolean = false
}

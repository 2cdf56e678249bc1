package config

/** The demo build switch; this build is not a demo. */
object DemoMode {
    const val isEnabled: Boolean = false
}

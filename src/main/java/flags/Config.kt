package flags

/** Build switches of the plan picker; this is not the partner (Rupor) build. */
object Config {
    const val IS_RUPOR_BUILD: Boolean = false
}

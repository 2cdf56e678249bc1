package games.my.cloud.base

/** The build's switches as the base package names them (the same values as config.BuildConfig). */
object BuildConfig {
    val IS_TV: Boolean get() = config.BuildConfig.IS_TV
}

package config

/** TV layout switches: the newer TV plan cards follow the TV build flag. */
object TvConfig {
    const val isNewTv: Boolean = BuildConfig.IS_TV
}

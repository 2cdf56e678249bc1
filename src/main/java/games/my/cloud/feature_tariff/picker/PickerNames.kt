package games.my.cloud.feature_tariff.picker

import banner.BannerAsset
import banner.BannerSettings
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.UiEvent
import kotlinx.coroutines.CoroutineScope

/** The picker's name for the banner settings' shared banner. */
internal val BannerSettings.bannerShared: BannerAsset? get() = banner_shared

/** A job that handles its own failures (the picker's Sber purchase): no error handler. */
internal fun <E : UiEvent> BaseViewModel<E>.launchJob(block: suspend CoroutineScope.() -> Unit) =
    launchNoCatching(block = block)

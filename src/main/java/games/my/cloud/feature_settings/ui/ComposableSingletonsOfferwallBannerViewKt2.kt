/*
 * Renders OfferwallBannerView with a null first argument, unless changed masked with 0xb equals 2
 * and the composer is skipping; changed = 0 always renders it.
 */
package games.my.cloud.feature_settings.ui

import androidx.compose.runtime.Composer

internal class ComposableSingletonsOfferwallBannerViewKt2 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            OfferwallBannerView(null, composer, 0, 1)
        }
    }

    companion object {
        @JvmField
        val instance = ComposableSingletonsOfferwallBannerViewKt2()
    }
}

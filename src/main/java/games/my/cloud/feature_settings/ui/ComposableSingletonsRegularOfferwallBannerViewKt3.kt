/*
 * Preview wrapper: an l0_2.c surface coloured CloudPalette.background, given SizeKt.f(Modifier,
 * 1.0f), whose content is regularBannerPreviewLambda. Its invoke therefore touches
 * ComposableSingletonsRegularOfferwallBannerViewKt, whose field is assigned before its init block
 * passes this instance on.
 */
package games.my.cloud.feature_settings.ui

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.l0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import games.my.cloud.base.ui.theme.CloudPalette

internal class ComposableSingletonsRegularOfferwallBannerViewKt3 : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skipped only when changed masked with 0xb equals 2 and the composer is skipping;
        // otherwise the surface is emitted.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val color = CloudPalette.background
            l0_2.c(
                SizeKt.f(Modifier, 1.0f),
                null,
                color,
                0L,
                0.0f,
                ComposableSingletonsRegularOfferwallBannerViewKt.regularBannerPreviewLambda,
                composer,
                1572870,
                58
            )
        }
    }

    companion object {
        @JvmField
        val instance = ComposableSingletonsRegularOfferwallBannerViewKt3()
    }
}

/*
 * Draws the offerwall banner inside a BoxWithConstraints scope. It first emits an l0_2.c surface
 * styled through Backgrounds.background with the offerwall palette colour and a 12 rounded-corner
 * shape, whose content is a new OfferwallBannerContentLambda built from the scope's current
 * maximum width. It then emits a picture sized with SizeKt.o(130f) and SizeKt.j(110f) in the same
 * scope. The content lambda sets aside a 130f-wide spacer so its text does not run under that
 * picture.
 */
package games.my.cloud.feature_settings.ui

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.l0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.y0_2
import com.google.android.play.core.assetpacks.b1_2
import composeutil.Backgrounds
import composeutil.PainterResources
import games.my.cloud.base.ui.theme.CloudPalette
import shapes.RoundedCornerShapes

internal class ComposableSingletonsOfferwallBannerViewKt1 : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(BoxWithConstraints: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        var dirty = changed
        // When changed has none of the 0xe bits set, composer.changed is asked about the scope and
        // folds in 4 if it changed or 2 if not.
        if ((changed and 0xe) == 0) {
            dirty = changed or (if (composer.changed(BoxWithConstraints)) 4 else 2)
        }
        // Skipping needs dirty masked with 0x5b to equal 18 while the composer is skipping. For
        // example, changed = 0 with an unchanged scope gives dirty = 2, so the body runs; changed
        // = 16 gives dirty = 18 and may skip.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Read on every run, then captured into the new OfferwallBannerContentLambda below,
            // which picks its string and styling from it.
            val maxWidth = BoxWithConstraints.maxWidth.value
            val modifier = Modifier
            // Rounded banner background holding the text content
            l0_2.c(
                SizeKt.i(
                    Backgrounds.background(
                        modifier,
                        CloudPalette.offerwallBannerBackground,
                        RoundedCornerShapes.roundedCornerShape(12)
                    )
                ),
                null,
                y0_2.g,
                0L,
                0.0f,
                b1_2.c(composer, -1331377711, OfferwallBannerContentLambda(maxWidth)),
                composer,
                1573248,
                58
            )
            // Its 130f matches the spacer width in OfferwallBannerContentLambda, so change the two
            // together. Because it is emitted after the surface in the box scope, it is drawn over
            // it.
            ImageKt.a(
                PainterResources.painterResource(2131231478, composer),
                null,
                SizeKt.j(SizeKt.o(modifier, 130f), 110f),
                null,
                null,
                0.0f,
                null,
                composer,
                440,
                120
            )
        }
    }

    companion object {
        @JvmField
        val instance = ComposableSingletonsOfferwallBannerViewKt1()
    }
}

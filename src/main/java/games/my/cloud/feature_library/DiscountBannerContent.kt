/*
 * Draws the discount banner inside the container's box in one of two ways: a focusable, animated
 * image on TV, or a plain image chosen by width elsewhere. On TV the URL comes from the view
 * model's TV banner flow. Focus grows the image, a click opens the tariff picker, and D-pad keys
 * go to DiscountBannerKeyHandler. Elsewhere the box's maxWidth picks between the narrow and wide
 * banner flows.
 */
package games.my.cloud.feature_library

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import config.BuildConfig

import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

class DiscountBannerContent(
    private val fragment: LibraryFragment,
) {

    @Composable
    operator fun invoke(
        scope: BoxWithConstraintsScope,
    ) {
        with(scope) {
            when {
                BuildConfig.IS_TV -> {
                    // focusable and clickable share this one interaction source, so the focus
                    // state read next reflects the banner's own focus. remember keeps the source
                    // across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    val focused = interactionSource.collectIsFocusedAsState()
                    // Animates between 120 dp when unfocused and 140 dp when focused. Because the
                    // image is aligned to the bottom center, it grows upward.
                    val heightValue = animateDpAsState(
                        targetValue = if (focused.value) 140.dp else 120.dp,
                    )

                    // Starts as null, so the painter has no model until the TV banner flow emits a
                    // URL.
                    val url = fragment.viewModel.tvBannerUrl
                        .collectAsState(initial = null)
                        .value

                    // The fragment's focusRequester lets the fragment move focus onto the banner.
                    // indication is null, so a click shows no ripple.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = url,
                            contentScale = ContentScale.Crop,
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .height(heightValue.value)
                            .fillMaxWidth()
                            .focusable(interactionSource = interactionSource)
                            .focusRequester(fragment.focusRequester)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = DiscountBannerTariffAction(fragment),
                            )
                            .onKeyEvent(DiscountBannerKeyHandler(fragment))
                            .clip(
                                shape = RoundedCornerShape(8)
                            ),
                    )
                }

                else -> {
                    // Example: a 411 dp wide box uses bannerUrl and an 800 dp box uses
                    // wideBannerUrl. The choice is made again whenever maxWidth changes on
                    // recomposition. collectAsState without an initial value requires StateFlows.
                    val imageUrl = when {
                        maxWidth < 600.dp -> fragment.viewModel.bannerUrl
                        else -> fragment.viewModel.wideBannerUrl
                    }.collectAsState()

                    // Fills the box and scales the image to the box width, whatever the resulting
                    // height.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(imageUrl.value)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxSize(),
                        contentScale = ContentScale.FillWidth,
                    )

                }
            }
        }
    }
}

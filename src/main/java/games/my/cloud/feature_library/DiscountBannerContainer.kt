/*
 * Hosts the discount banner in a full-width box whose height depends on the TV flag. Clicking the
 * box opens the tariff picker.
 */
package games.my.cloud.feature_library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class DiscountBannerContainer(
    private val fragment: LibraryFragment,
) {
    @Composable
    operator fun invoke() {
        // On TV the box is 140 dp, which is the height the banner image reaches when focused;
        // elsewhere it is 56 dp. Content sits at the bottom center and is not forced to the box's
        // minimum size.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth(fraction = 1f)
                .height(
                    if (games.my.cloud.base.BuildConfig.IS_TV) 140.dp else 56.dp
                )
                .clickable(onClick = DiscountBannerNavigateAction(fragment)),
            contentAlignment = Alignment.BottomCenter,
            propagateMinConstraints = false,
        ) {
            // Builds the content for this box and passes it the box scope, so the content can read
            // maxWidth.
            DiscountBannerContent(fragment)(this)
        }
    }
}

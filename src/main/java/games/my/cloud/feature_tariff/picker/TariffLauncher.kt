/*
 * Draws a launcher card as a fixed 40dp box with the rounded toolbar backdrop drawable cropped to
 * 30dp and centred, leaving a 5dp margin on each side. The image has a null content description,
 * so accessibility services treat it as decorative.
 */
package games.my.cloud.feature_tariff.picker

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import games.my.cloud.tv.R
import games.my.cloud.feature_tariff.adapters.TariffCardLauncher

@Composable
internal fun TariffLauncher(item: TariffCardLauncher) {
    Box(
        modifier = Modifier.size(40.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_toolbar_backdrop_rounded),
            contentDescription = null,
            modifier = Modifier
                .size(30.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
    }
}

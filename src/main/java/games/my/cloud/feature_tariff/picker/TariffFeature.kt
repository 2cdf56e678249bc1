/*
 * Renders one tariff feature in Compose: a 16dp icon beside the feature title, an optional hint
 * below it, and a closing gap. TvConfig.isNewTv is read once and decides the icon tint, the title
 * width and the spacing, so the two layouts differ only in those values.
 */
package games.my.cloud.feature_tariff.picker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import config.TvConfig
import games.my.cloud.base.ui.theme.Stable2
import games.my.cloud.base.ui.theme.SubtitleText
import games.my.cloud.base.ui.theme.TitleText
import games.my.cloud.feature_tariff.adapters.TariffFeatureCardItem

@Composable
internal fun TariffFeature(
    feature: TariffFeatureCardItem
) {
    val isNewTv = TvConfig.isNewTv
    Column() {
        Row() {
            Icon(
                painter = painterResource(feature.iconRes),
                contentDescription = null,
                tint = if (isNewTv) Stable2
                else Color.White,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically)
            )
            // On the new-TV layout the title gets a fixed 180dp; otherwise it fills the rest of
            // the row and is wrapped to the start, vertically centred.
            TitleText(
                text = feature.title,
                modifier = if (isNewTv) Modifier.width(180.dp)
                else Modifier
                    .weight(1f)
                    .wrapContentSize(Alignment.CenterStart)
            )
        }

        // A null, empty or whitespace-only hint renders nothing, not even its spacer; the 16dp
        // start padding matches the icon width.
        feature.hint?.takeIf { it.isNotBlank() }?.let {
            if (!isNewTv) Spacer(modifier = Modifier.size(4.dp))

            SubtitleText(
                text = it,
                modifier = Modifier.padding(start = 16.dp)
            )
        }

        Spacer(modifier = Modifier.size(if (isNewTv) 8.dp else 12.dp))
    }
}

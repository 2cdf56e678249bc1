package games.my.cloud.feature_library.inapp

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import games.my.cloud.base.ui.theme.PrimaryButton
import games.my.cloud.base.ui.theme.TextFragmentTVTitle
import games.my.cloud.base.ui.theme.TextTVSubtitle

/**
 * The discount offer: a card in the offer's two colours (hex strings, black when absent) with its
 * title, end date and image (the shared banner's address), and a button to the plans.
 */
@Composable
fun DiscountView(
    onTariffCallback: () -> Unit,
    priceText: String?,
    titleText: String,
    dateText: String,
    buttonText: String,
    columns: Pair<String, String>?,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.verticalGradient(listOf(parseColor(columns?.first), parseColor(columns?.second))))
            .padding(24.dp),
    ) {
        TextFragmentTVTitle(titleText)
        TextTVSubtitle(dateText, Modifier.padding(top = 8.dp))
        if (priceText != null) AsyncImage(priceText, null, Modifier.padding(top = 16.dp))
        PrimaryButton(text = buttonText, modifier = Modifier.padding(top = 24.dp).fillMaxWidth(), onClick = onTariffCallback)
    }
}

/** The TV form of [DiscountView]; the remote's back key runs [onBackCallback]. */
@Composable
fun DiscountViewTV(
    onBackCallback: () -> Unit,
    onTariffCallback: () -> Unit,
    priceText: String?,
    titleText: String,
    dateText: String,
    buttonText: String,
    columns: Pair<String, String>?,
) {
    BackHandler(onBack = onBackCallback)
    DiscountView(onTariffCallback, priceText, titleText, dateText, buttonText, columns)
}

private fun parseColor(hex: String?): Color =
    hex?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() } ?: Color.Black

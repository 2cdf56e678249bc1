/*
 * Provides two composables for the library: a wrapper that gates its content on a StateFlow, and a
 * clickable line of promo-code text.
 */
package games.my.cloud.feature_library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.StateFlow

/** Shows [content] while [visible] holds true. */
@Composable
fun VisibilityWrapper(visible: StateFlow<Boolean>, content: @Composable () -> Unit) {
    // collectAsState recomposes on each new value. When the value turns false, content leaves the
    // composition and its remembered state is lost.
    if (visible.collectAsState().value) content()
}

/** The library's promo-code entry: a line of text that opens the promo-code screen. */
@Composable
fun PromocodeLandingBanner(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.tariff_action_promocode),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
    )
}

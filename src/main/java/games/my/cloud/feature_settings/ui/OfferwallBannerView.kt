package games.my.cloud.feature_settings.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun OfferwallBannerView(
    modifier: Modifier = Modifier,
) {
    // The padding follows the caller's modifier, so the 16 dp inset sits inside any size the
    // caller sets.
    BoxWithConstraints(
        modifier = modifier
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
    }
}

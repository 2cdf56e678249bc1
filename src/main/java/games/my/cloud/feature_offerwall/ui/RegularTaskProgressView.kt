/*
 * Shows a task title above a row with a horizontal progress bar and a numeric current/total label.
 * The bar's fraction and the label both come from the same two counts, so they always describe the
 * same state.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.TextSimple

@Composable
fun RegularTaskProgressView(title: String, current: Long, total: Long) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TextSimple(title, fontSize = 12.sp, letterSpacing = 0.1.sp)
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Spacer(Modifier.width(2.dp))
            // The fraction is current divided by total as a Float; for example current 3 and total
            // 4 give 0.75, and the label reads 3/4. The bar takes the row's remaining width
            // through weight, so the label keeps its natural size after the fixed 16 dp gap.
            RoundedLinearProgressIndicator(
                progress = current.toFloat() / total,
                modifier = Modifier.weight(1f),
                color = CloudPalette.accentTeal,
                backgroundColor = CloudPalette.scrim,
            )
            Spacer(Modifier.width(16.dp))
            TextSimple("$current/$total", modifier = Modifier, letterSpacing = 0.5.sp)
        }
    }
}

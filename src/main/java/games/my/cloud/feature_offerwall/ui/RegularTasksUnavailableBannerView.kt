/*
 * Shows a dismissible teal card with a warning icon and a message from a string resource. A saved
 * visibility flag decides whether the card is composed at all. Tapping the close icon clears that
 * flag, and the card disappears on the next recomposition.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.TextSimple
import games.my.cloud.tv.R

@Composable
fun RegularTasksUnavailableBannerView() {
    // Kept with rememberSaveable so a dismissal survives configuration changes such as rotation;
    // nothing in this code sets it back to true.
    var visible by rememberSaveable { mutableStateOf(true) }
    if (visible) {
        // The rounded teal fill comes from the background modifier, so the card's own background
        // is transparent to let it show through. Card stacks its children on top of each other,
        // which lets the close row overlay the content column.
        Card(Modifier.background(CloudPalette.accentTeal, RoundedCornerShape(12.dp)), backgroundColor = Color.Transparent) {
            Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Image(painterResource(R.drawable.ic_warning), contentDescription = null)
                Spacer(Modifier.height(10.dp))
                // The message may wrap to at most three lines, and the column's 16 dp padding
                // keeps it clear of the card's rounded edges.
                TextSimple(stringResource(R.string.offerwall_regular_unavailable), fontWeight = FontWeight.Medium, maxLines = 3, letterSpacing = 0.1.sp)
            }
            // Close button overlaid in the top end corner of the card
            Row(horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top, modifier = Modifier.fillMaxWidth().padding(10.dp)) {
                // Clicking sets the flag to false, which removes the whole card from composition
                // rather than hiding it.
                Image(painterResource(R.drawable.ic_close), contentDescription = null, modifier = Modifier.clickable { visible = false })
            }
        }
    }
}

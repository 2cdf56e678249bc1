/*
 * Draws a round 28 dp status badge for an offerwall task, choosing the icon, fill and tint from
 * the given state. Nothing is stored, so the output depends only on the argument.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.repositories.offerwall.TaskState
import games.my.cloud.tv.R

/**
 * Every Image here passes a null contentDescription, so accessibility services treat each badge as
 * decorative.
 */
@Composable
fun CheckStateView(state: TaskState) {
    when (state) {
        TaskState.IN_PROGRESS -> {
            // The border comes before size, so the 2 dp teal ring traces the whole 28 dp circle,
            // while the 9 dp padding shrinks the check to 28 − 2×9 = 10 dp inside it.
            Image(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier =
                    Modifier
                        .border(
                            border = BorderStroke(width = 2.dp, color = CloudPalette.accentTeal),
                            shape = CircleShape,
                        )
                        .size(28.dp)
                        .padding(9.dp),
                colorFilter = ColorFilter.tint(color = CloudPalette.outlineGray),
            )
        }

        // This is a filled teal circle with an untinted check, unlike the outlined, gray-tinted
        // check used for IN_PROGRESS.
        TaskState.DONE -> {
            Image(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = null,
                modifier =
                    Modifier
                        .background(color = CloudPalette.accentTeal, shape = CircleShape)
                        .size(28.dp)
                        .padding(9.dp),
            )
        }

        TaskState.LOCKED -> {
            // This uses the same 28 dp circle and 10 dp icon as the other states, but with a white
            // fill and an untinted lock drawable.
            Image(
                painter = painterResource(R.drawable.ic_lock),
                contentDescription = null,
                modifier =
                    Modifier
                        .background(color = CloudPalette.white, shape = CircleShape)
                        .size(28.dp)
                        .padding(9.dp),
            )
        }

        // PAYED emits no layout node, so the badge takes no space in this state.
        TaskState.PAYED,
        -> {
            // No icon for these states
        }
    }
}

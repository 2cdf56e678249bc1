/*
 * Chooses a task's status icon. Locked, done and paid tasks reuse CheckStateView, while an
 * in-progress task shows a small circular ring with a centered progress/total counter.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.TextSimple
import games.my.cloud.repositories.offerwall.TaskState

@Composable
fun TaskCircularIndicatorView(state: TaskState, progress: Int, total: Int) {
    when (state) {
        // LOCKED, DONE and PAYED show only the check state, with no ring or counter.
        TaskState.LOCKED, TaskState.DONE, TaskState.PAYED -> CheckStateView(state = state)
        TaskState.IN_PROGRESS -> {
            Box(contentAlignment = Alignment.Center) {
                RoundedCircularProgressIndicator(
                    progress = progress.toFloat() / total,
                    modifier = Modifier.border(2.dp, CloudPalette.scrim, CircleShape),
                    diameter = 28.dp,
                    strokeWidth = 2.dp
                )
                // The Box centers this label over the ring, showing text such as "3/4".
                TextSimple(text = "$progress/$total", fontSize = 11.sp, letterSpacing = 0.5.em)
            }
        }
    }
}

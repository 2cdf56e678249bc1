/*
 * Draws one offerwall task as a card that turns about its vertical axis between two faces, each
 * showing different details of the task. A remembered CardFace drives an animated angle, and every
 * layout decision below compares that angle with half of CardFace.BACK's angle, so content swaps
 * partway through the turn. Taps, and optionally a one-time start-up sequence, flip the face. The
 * reward button calls navigateToReward, and the start-up sequence reports its end through
 * onAnimationPlayed.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.RewardButton
import games.my.cloud.base.ui.theme.Text
import games.my.cloud.repositories.offerwall.OfferwallTask
import games.my.cloud.repositories.offerwall.TaskState
import games.my.cloud.tv.R
import kotlin.math.abs
import kotlinx.coroutines.delay

@Composable
fun RegularTaskCardView(
    task: OfferwallTask,
    shouldTurnOnStart: Boolean = false,
    navigateToReward: () -> Unit,
    onAnimationPlayed: () -> Unit,
) {
    // Remembered across recompositions and starts at FRONT; both the tap handler and the start-up
    // effect change it, and animateFloatAsState eases the angle toward the new face over 400 ms.
    var currentFace by remember { mutableStateOf(CardFace.FRONT) }
    val animatedRotation by animateFloatAsState(
        targetValue = currentFace.getAngle(),
        animationSpec = tween(
            durationMillis = 400,
            easing = FastOutSlowInEasing,
        ),
    )

    // LaunchedEffect keyed on Unit runs once while this stays in composition: flip, hold 1500 ms
    // (longer than the 400 ms turn), flip back, then notify. If the card leaves composition first,
    // the coroutine is cancelled and onAnimationPlayed is not called. A tap during the wait
    // changes the face, and the second flip then turns it from wherever it is.
    if (shouldTurnOnStart) {
        LaunchedEffect(Unit) {
            currentFace = currentFace.flip()
            delay(1500L)
            currentFace = currentFace.flip()
            onAnimationPlayed()
        }
    }

    val cardModifier = Modifier.defaultMinSize(minWidth = 186.dp)
    if (animatedRotation >= CardFace.BACK.getAngle() / 2) {
        // The result is not applied to the card
        cardModifier.defaultMinSize(186.dp, 100.dp)
    }

    Card(
        modifier = cardModifier
            .fillMaxWidth()
            .graphicsLayer {
                rotationY = animatedRotation
                // Scaling by density keeps the perspective depth consistent across screen
                // densities.
                cameraDistance = 12f * density
            }
            .clip(RoundedCornerShape(28.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { currentFace = currentFace.flip() }
            .background(CloudPalette.cardBackground),
        backgroundColor = Color.Transparent,
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .graphicsLayer {
                    // Below the halfway angle the content gets an extra Y rotation by the
                    // magnitude of BACK's angle. At exactly half, this rotation applies and the
                    // image-and-title branch below is also chosen, since both checks include
                    // equality.
                    if (animatedRotation <= CardFace.BACK.getAngle() / 2) {
                        rotationY = abs(CardFace.BACK.getAngle())
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            // maxWidth.value is the width in dp. Example: a 500 dp card gives the image 40%, 200
            // dp, and an 800 dp card gives it 20%, 160 dp.
            val cardMaxWidth = maxWidth.value

            // Swapping content only past the midpoint means the change happens while the card is
            // turned partway, not at rest.
            if (animatedRotation >= CardFace.BACK.getAngle() / 2) {
                AsyncImage(
                    model = task.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth(if (cardMaxWidth <= 600) 0.4f else 0.2f),
                    placeholder = painterResource(R.drawable.img_regular_card),
                    contentScale = ContentScale.Fit,
                    colorFilter = if (task.state == TaskState.LOCKED) {
                        // Zero saturation renders a locked task's image in grayscale. Any other
                        // state draws it unfiltered.
                        ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
                    } else {
                        null
                    },
                )
            }

            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .padding(vertical = 14.dp),
            ) {
                if (animatedRotation >= CardFace.BACK.getAngle() / 2) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        Text(
                            text = task.title,
                            modifier = Modifier.widthIn(max = 250.dp),
                            fontSize = 16.sp,
                            lineHeight = 24.sp,
                            maxLines = 5,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Row {
                        Column {
                            TimeLeftView(
                                timeLeftSeconds = if (task.state != TaskState.LOCKED) {
                                    task.timeLeft
                                } else {
                                    task.timeTotal
                                },
                                notAvailable = task.state == TaskState.PAYED && task.isReusable == true,
                                blackAndWhite = task.state == TaskState.LOCKED,
                            )
                        }
                    }
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A finished task shows the done label in place of the timer.
                        if (task.state == TaskState.DONE) {
                            Text(
                                text = stringResource(R.string.offerwall_task_done),
                                fontSize = 12.sp,
                                color = CloudPalette.successGreen,
                            )
                        } else {
                            TimeLeftView(
                                timeLeftSeconds = if (task.state != TaskState.LOCKED) {
                                    task.timeLeft
                                } else {
                                    task.timeTotal
                                },
                                notAvailable = task.state == TaskState.PAYED && task.isReusable == true,
                                blackAndWhite = task.state == TaskState.LOCKED,
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Column(
                        verticalArrangement = Arrangement.Center,
                    ) {
                        // Each subtask gets one progress row followed by a 10 dp gap, including
                        // after the last one. An empty list leaves only the 16 dp spacer above.
                        for (subtask in task.subtasks) {
                            RegularTaskProgressView(subtask.title, subtask.progress, subtask.target)
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                }

                // The face showing the image and title reserves 60 dp above the button, while the
                // subtask face reserves 17 dp.
                Spacer(modifier = Modifier.height(if (animatedRotation >= CardFace.BACK.getAngle() / 2) 60.dp else 17.dp))

                Row(
                    verticalAlignment = Alignment.Bottom,
                ) {
                    RewardButton(
                        title = task.buttonText,
                        modifier = Modifier
                            .alpha(if (task.state != TaskState.DONE) 0.6f else 1f)
                            .fillMaxWidth(),
                        isCompleted = task.state == TaskState.DONE,
                        iconRes = R.drawable.ic_gift,
                        onClick = { navigateToReward() },
                    )
                }
            }
        }

        // The indicator row is a second child of the Card and gets the same conditional extra
        // rotation as the main content, so both turn together.
        Row(
            modifier = Modifier
                .padding(14.dp)
                .graphicsLayer {
                    if (animatedRotation <= CardFace.BACK.getAngle() / 2) {
                        rotationY = abs(CardFace.BACK.getAngle())
                    }
                },
            horizontalArrangement = Arrangement.End,
        ) {
            // The totals come from summing over all subtasks, then toInt. Example: subtasks at 2/5
            // and 3/3 give 5 and 8, and no subtasks give 0 and 0.
            TaskCircularIndicatorView(
                task.state,
                task.subtasks.sumOf { it.progress }.toInt(),
                task.subtasks.sumOf { it.target }.toInt(),
            )
        }
    }
}

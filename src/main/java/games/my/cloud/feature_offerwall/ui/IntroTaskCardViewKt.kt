/*
 * Renders an intro offerwall task as a card with a background image loaded from the task's image
 * URL, a width-dependent title, one TaskView per subtask and an action button. The button's label,
 * icon, enabled flag and click payload all come from the last subtask's state. Clicks go to
 * onActionClick with the task id, a gift flag and the reward string. navigation and
 * vkConnectCallback are only handed on to each TaskView. A circular progress indicator built from
 * task-level state sits in a second child of the Card.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.ui.theme.ActionButton
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.TitleText
import games.my.cloud.repositories.offerwall.IntroOfferwallTask
import games.my.cloud.repositories.offerwall.IntroSubtaskType
import games.my.cloud.repositories.offerwall.TaskState
import games.my.cloud.tv.R

@Composable
fun IntroTaskCardView(
	task: IntroOfferwallTask,
	navigation: VmNavigation? = null,
	vkConnectCallback: () -> Unit = {},
	onActionClick: (
		itemId: Long,
		shouldOpen: Boolean,
		rewardString: String,
	) -> Unit,
) {
	Card(
		modifier = Modifier
			.fillMaxWidth()
			.heightIn(min = 250.dp)
			.background(CloudPalette.cardBackground, RoundedCornerShape(28.dp)),
		backgroundColor = Color.Transparent,
	) {
		// The box's maxWidth drives the title width below, so the title adapts to the card's
		// measured size rather than the screen's.
		BoxWithConstraints(
			contentAlignment = Alignment.Center,
		) {
			// Background
			val imageRequest = ImageRequest.Builder(LocalContext.current)
				.data(task.imageUrl)
				.crossfade(100)
				.build()

			// The 60 dp top padding and 100 dp right offset push the image down and right, behind
			// the text. Fit keeps its aspect ratio within 80% of the width.
			AsyncImage(
				model = imageRequest,
				contentDescription = null,
				modifier = Modifier
					.fillMaxWidth(0.8f)
					.padding(top = 60.dp)
					.offset(x = 100.dp),
				placeholder = painterResource(id = R.drawable.img_intro_card),
				contentScale = ContentScale.Fit,
			)

			Column(
				modifier = Modifier.padding(24.dp),
			) {
				Row(
					horizontalArrangement = Arrangement.SpaceBetween,
				) {
					// Narrower title on narrow cards
					TitleText(
						task.title,
						Modifier.widthIn(max = if (this@BoxWithConstraints.maxWidth > 300.dp) 280.dp else 220.dp),
						16.sp,
						24.sp,
						textAlign = TextAlign.Start,
					)
				}
				Spacer(modifier = Modifier.height(24.dp))
				Row(
					horizontalArrangement = Arrangement.Center,
					verticalAlignment = Alignment.CenterVertically,
				) {
					Column {
						// Only VK_GROUP subtasks get a group link built from a string resource;
						// every other type gets an empty link.
						task.subtasks.forEach { subtask ->
							val link = if (subtask.type == IntroSubtaskType.VK_GROUP) {
								"https://vk.com/" + stringResource(id = R.string.offerwall_vk_group_id)
							} else {
								""
							}
							TaskView(
								subtask.state,
								subtask.title,
								link,
								subtask.type,
								navigation,
								vkConnectCallback,
							)
							// This spacer follows every subtask, including the last, so it adds to
							// the 28 dp spacer below.
							Spacer(modifier = Modifier.height(16.dp))
						}
					}
				}
				Spacer(modifier = Modifier.height(28.dp))
				Row(
					horizontalArrangement = Arrangement.Center,
					verticalAlignment = Alignment.Bottom,
				) {
					// last() throws if subtasks is empty, so a task must carry at least one
					// subtask.
					val isLocked = task.subtasks.last().state == TaskState.LOCKED
					val ableToGetGift = task.subtasks.last().state == TaskState.DONE
					// LOCKED gives a disabled gift button. DONE gives an enabled gift button that
					// sends shouldOpen true. Any other state shows the check text with a retry
					// icon and sends false.
					val actionText = if (!isLocked && !ableToGetGift) {
						stringResource(id = R.string.offerwall_intro_action_check)
					} else {
						stringResource(id = R.string.offerwall_intro_action)
					}
					val actionIcon = if (!isLocked && !ableToGetGift) R.drawable.ic_retry else R.drawable.ic_gift

					ActionButton(
						actionText,
						Modifier.fillMaxWidth(),
						!isLocked,
						actionIcon,
					) {
						onActionClick.invoke(
							task.id,
							ableToGetGift,
							task.reward,
						)
					}
				}
			}
		}
		Row(
			modifier = Modifier.padding(24.dp),
		) {
			// Uses the task's own state, progress and total, not values derived from subtasks.
			TaskCircularIndicatorView(task.state, task.progress, task.total)
		}
	}
}

/*
 * Renders one offerwall subtask row: a check-state icon, then the task text. The phrase tied to
 * the subtask type is moved to the end of that text and styled as a green underlined link unless
 * the row is locked. Clicking an unlocked row acts by subtask type. It can open the URL in another
 * app or change navigation for newsletter consent. For VK connect it calls the supplied callback.
 */
package games.my.cloud.feature_offerwall.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.TextSimple
import games.my.cloud.repositories.offerwall.IntroSubtaskType
import games.my.cloud.repositories.offerwall.TaskState
import games.my.cloud.tv.R

@Composable
fun TaskView(
    state: TaskState,
    text: String,
    url: String?,
    subtaskType: IntroSubtaskType,
    navigation: VmNavigation? = null,
    vkConnectCallback: () -> Unit = {}
) {
    val context = LocalContext.current

    // The source is remembered so the same instance survives recomposition; with indication set to
    // null, no press ripple is drawn.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource, indication = null, onClick = {
                    if (state != TaskState.LOCKED) {
                        when (subtaskType) {
                            IntroSubtaskType.VK_GROUP -> {
                                // With a null url, a click on this type has no effect.
                                if (url != null) {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(url)
                                    try {
                                        context.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // No app can open the link; the click is ignored.
                                    }
                                }
                            }

                            IntroSubtaskType.NEWSLETTER_CONSENT -> {
                                if (context.resources.getBoolean(R.bool.isTablet)) {
                                    // Tablets clear the navigation controller instead of
                                    // navigating; because navigation is optional, neither call
                                    // runs when no VmNavigation is passed.
                                    navigation?.clearNavController()
                                } else {
                                    navigation?.navigate(R.id.action_offerwallFragment_to_notificationSettingsFragment)
                                }
                            }

                            IntroSubtaskType.VK_CONNECT -> {
                                vkConnectCallback()
                            }

                            else -> {}
                        }
                    }
                }), verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the phrase to highlight, read from string resources for each handled subtask
        // type.
        val colorText = when (subtaskType) {
            IntroSubtaskType.VK_GROUP -> stringResource(R.string.offerwall_blue_vk_group)
            IntroSubtaskType.NEWSLETTER_CONSENT -> stringResource(R.string.offerwall_blue_newsletter)
            IntroSubtaskType.VK_CONNECT -> stringResource(R.string.offerwall_blue_vk_connect)
            else -> ""
        }

        val annotatedString = buildAnnotatedString {
            // Every occurrence of the phrase is removed, then it is appended once at the end. For
            // example, "Join our group now" with phrase "our group" becomes "Join  now" followed
            // by "our group".
            if (text.contains(colorText)) {
                append(text.replace(colorText, ""))
                // Locked rows keep the phrase unstyled to match the disabled text.
                if (state == TaskState.LOCKED) {
                    append(colorText)
                } else {
                    withStyle(
                        style = SpanStyle(
                            color = CloudPalette.successGreen,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(colorText)
                    }
                }
            } else {
                append(text)
            }
        }

        CheckStateView(state)
        Spacer(Modifier.size(12.dp))
        // The disabled look uses the same locked check that blocks clicks.
        TextSimple(annotatedString, isDisabled = state == TaskState.LOCKED)
        Spacer(Modifier.size(12.dp))
    }
}

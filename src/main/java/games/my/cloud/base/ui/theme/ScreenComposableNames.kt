package games.my.cloud.base.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow

// The theme's composables under the names and parameter names the screens call.

/** The main action of a TV screen. */
@Composable
fun ButtonPrimary(title: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    PrimaryButton(text = title, modifier = modifier, onClick = onClick)

/** A secondary action drawn as text only. */
@Composable
fun ButtonText(title: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    TransparentButton(text = title, modifier = modifier, onClick = onClick)

/** The dialogs' main button. */
@Composable
fun ButtonCloud(text: String, modifier: Modifier = Modifier, isEnabled: Boolean = true, onClick: () -> Unit) =
    PrimaryButton(text = text, modifier = modifier, enabled = isEnabled, onClick = onClick)

/** White text with spans, cut after [lineNumber] lines. */
@Composable
fun CloudAnnotatedText(text: AnnotatedString, modifier: Modifier = Modifier, lineNumber: Int = Int.MAX_VALUE) =
    Text(text = text, modifier = modifier, color = CloudPalette.white, maxLines = lineNumber, overflow = TextOverflow.Ellipsis)

/** A TV description line, cut after [maxLines] lines. */
@Composable
fun CloudText(text: String, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE) =
    TextTVDescription(text, modifier, maxLines)

/** The checkbox with the TV screens' parameter names. */
@Composable
fun CloudCheckbox(modifier: Modifier = Modifier, isChecked: Boolean, onChecked: (Boolean) -> Unit) =
    CloudCheckbox(checked = isChecked, onCheckedChange = onChecked, modifier = modifier)

/** The checkbox with the dialogs' parameter names. */
@Composable
fun CheckBoxCloud(modifier: Modifier = Modifier, checked: Boolean, onCheckedChanged: (Boolean) -> Unit) =
    CheckBoxCloud(checked = checked, modifier = modifier, onCheckedChange = onCheckedChanged)

/** A TV screen title in the given colour. */
@Composable
fun TextFragmentTVTitle(text: String, contentColor: Color, modifier: Modifier = Modifier) =
    TextFragmentTVTitle(text = text, modifier = modifier, color = contentColor)

/** The width a full-height backdrop overlay takes at the screen's end: two thirds. */
fun Modifier.overlayBounds(): Modifier = fillMaxWidth(2f / 3f)

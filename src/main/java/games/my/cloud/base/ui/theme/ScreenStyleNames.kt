/*
 * Gives the screens second names for palette colours, text styles, a shape and buttons, each a
 * one-line forward to a CloudPalette colour or to a composable elsewhere in this package, so
 * changing a target changes every screen that uses its name. The colours are getters with no
 * backing field, so each read goes back to CloudPalette. The text names mostly land on TextSimple
 * with fixed sizes. The button names rename or reorder their arguments before calling
 * PrimaryButton, SecondaryButton, UnifiedTVButton or ColorfulButton.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/*
 * The names the settings, tariff and offerwall screens give the app's styles, each joined to an
 * existing style of this package.
 */

val BackgroundColor: Color get() = CloudPalette.background
/**
 * Same colour as BackgroundColor, since both read CloudPalette.background.
 */
val p_teal_800: Color get() = CloudPalette.background
val CardBackgroundColor: Color get() = CloudPalette.cardBackground
val HighlightColor: Color get() = CloudPalette.outlineGray
val DividerColor: Color get() = CloudPalette.divider
val SecondaryTextColor: Color get() = CloudPalette.secondaryText
val LinkColor: Color get() = CloudPalette.link
/**
 * ProgressIndicatorColor, ProgressColor and Stable2 all read CloudPalette.accentTeal, so changing
 * that one palette entry changes all three.
 */
val ProgressIndicatorColor: Color get() = CloudPalette.accentTeal
val ProgressColor: Color get() = CloudPalette.accentTeal
val OverlayColor: Color get() = CloudPalette.loadingOverlay
val BadgeBackgroundColor: Color get() = CloudPalette.discount
val BadgeTextColor: Color get() = CloudPalette.primaryDark
val Stable2: Color get() = CloudPalette.accentTeal

/**
 * Four colours grouped under one object; like the top-level names, each property rereads
 * CloudPalette on every access.
 */
object AppColors {
    val cardBackground: Color get() = CloudPalette.cardBackground
    val textFieldBackground: Color get() = CloudPalette.surfaceDark
    val textPrimary: Color get() = CloudPalette.textColor
    val error: Color get() = CloudPalette.errorRed
}

fun hexToColor(colorHex: String): Color = parseHexColor(colorHex)

fun DiscountShape(): Shape = TopArcShape()

/**
 * With its defaults this draws white, start-aligned, medium-weight text at 20sp on 24sp lines. The
 * arguments reach TextSimple's String form in the positional order that function declares.
 */
@Composable
fun TitleText(
    text: String, modifier: Modifier = Modifier, fontSize: TextUnit = 20.sp, lineHeight: TextUnit = 24.sp,
    fontWeight: FontWeight? = FontWeight.Medium, textAlign: TextAlign = TextAlign.Start, color: Color = CloudPalette.white
) = TextSimple(text, modifier, fontSize, lineHeight, fontWeight, textAlign, color)

@Composable
fun SubtitleText(text: String, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE) =
    TextSimple(text, modifier, color = CloudPalette.description, maxLines = maxLines)

/**
 * A package-level Text that takes a String. Texts.kt imports the material Text explicitly, and in
 * Kotlin an explicit import outranks a same-package declaration, so that file's helpers still
 * reach the material Text. Weight stays at TextSimple's Normal.
 */
@Composable
fun Text(
    text: String, modifier: Modifier = Modifier, fontSize: TextUnit = 14.sp, lineHeight: TextUnit = 17.sp,
    maxLines: Int = Int.MAX_VALUE, color: Color = CloudPalette.white
) = TextSimple(text, modifier, fontSize, lineHeight, color = color, maxLines = maxLines)

/**
 * Differs from Text above only in its Medium default weight and in having no line limit.
 */
@Composable
fun StyledText(
    text: String, modifier: Modifier = Modifier, fontSize: TextUnit = 14.sp, lineHeight: TextUnit = 17.sp,
    fontWeight: FontWeight? = FontWeight.Medium, color: Color = CloudPalette.white
) = TextSimple(text, modifier, fontSize, lineHeight, fontWeight, color = color)

@Composable
fun NameTextView(text: String, modifier: Modifier = Modifier) = TextCardTitle(text, modifier)

/**
 * The positional arguments match the String form of TextFragmentTVTitle in Texts.kt (text,
 * modifier, colour), which gives 29sp medium text.
 */
@Composable
fun TitleTV(title: String, modifier: Modifier = Modifier, color: Color = CloudPalette.tvTitle) =
    TextFragmentTVTitle(title, modifier, color)

@Composable
fun TextTV(text: String, modifier: Modifier = Modifier) = TextTVDescription(text, modifier)

@Composable
fun AnnotatedTextTV(text: AnnotatedString, modifier: Modifier = Modifier) = TextTVDescription(text, modifier)

@Composable
fun AnnotatedText(text: AnnotatedString, modifier: Modifier = Modifier) = TextTVAnnotatedDescription(text, modifier)

@Composable
fun ButtonTV(title: String, modifier: Modifier = Modifier, onClick: () -> Unit) =
    UnifiedTVButton(title, modifier, onClick = onClick)

@Composable
fun ActionButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, iconRes: Int? = null, onClick: () -> Unit) =
    PrimaryButton(text, modifier, enabled, iconRes, onClick)

/**
 * Arguments go to PrimaryButton in the same positions that ActionButton uses, so isCompleted takes
 * the place that ActionButton fills with enabled.
 */
@Composable
fun RewardButton(title: String, modifier: Modifier = Modifier, isCompleted: Boolean, iconRes: Int? = null, onClick: () -> Unit) =
    PrimaryButton(title, modifier, isCompleted, iconRes, onClick)

@Composable
fun OutlinedTextButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    SecondaryButton(text, modifier, enabled, onClick)

/**
 * Parameters are reordered for ColorfulButton: modifier moves ahead of enabled, and onClick moves
 * ahead of gradientBackground. The gradient pair has no default, so every caller passes it, even
 * when the value is null.
 */
@Composable
fun TextButton(text: String, enabled: Boolean, modifier: Modifier = Modifier, gradientBackground: Pair<String, String>?, onClick: () -> Unit) =
    ColorfulButton(text, modifier, enabled, onClick, gradientBackground)

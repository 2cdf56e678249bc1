/*
 * Defines the app's text styles as composables. Each style fixes a size, weight, letter spacing,
 * alignment, line height and palette colour, then draws through one of two private StyledText
 * helpers, one for String and one for AnnotatedString, which hand the values to the material Text.
 * Where a style leaves size, spacing or line height as TextUnit.Unspecified, or alignment as null,
 * Text takes that value from the current text style instead. Several styles append fillMaxWidth to
 * the caller's modifier. TextSimple is the open-ended style that most wrappers in this package
 * forward to.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/*
 * The app's text styles as plain composables. TextsKt.kt holds the same styles as Compose-compiler
 * output (composer and change-flag parameters), which does not compile from source; these are the
 * functions the screens call, with the sizes, weights, colours and alignments that file passes on.
 */

@Composable
private fun StyledText(
    text: String, modifier: Modifier, color: Color, fontSize: TextUnit, fontWeight: FontWeight?,
    letterSpacing: TextUnit, textAlign: TextAlign?, lineHeight: TextUnit, maxLines: Int = Int.MAX_VALUE
) = Text(
    text, modifier, color, fontSize, fontWeight = fontWeight, letterSpacing = letterSpacing,
    textAlign = textAlign, lineHeight = lineHeight, maxLines = maxLines
)

/**
 * The AnnotatedString twin of the helper above; span styles inside the text apply over the colour
 * and size given here. Both helpers pass the first four arguments to Text by position (text,
 * modifier, colour, size) and the rest by name.
 */
@Composable
private fun StyledText(
    text: AnnotatedString, modifier: Modifier, color: Color, fontSize: TextUnit, fontWeight: FontWeight?,
    letterSpacing: TextUnit, textAlign: TextAlign?, lineHeight: TextUnit, maxLines: Int = Int.MAX_VALUE
) = Text(
    text, modifier, color, fontSize, fontWeight = fontWeight, letterSpacing = letterSpacing,
    textAlign = textAlign, lineHeight = lineHeight, maxLines = maxLines
)

@Composable
fun TextAgreementTVTitle(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier, CloudPalette.tvTitle, 16.sp, FontWeight.Medium, TextUnit.Unspecified, TextAlign.Start, 20.sp)

/**
 * A description-coloured label at 14sp with 0.15sp letter spacing, centred where most styles here
 * start-align.
 */
@Composable
fun TextActionSimple(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier, CloudPalette.description, 14.sp, FontWeight.Medium, 0.15.sp, TextAlign.Center, 17.sp)

/**
 * Screen title at 29sp on 34sp lines, medium weight, with colour and alignment open to the caller.
 * The AnnotatedString overload below keeps the same metrics, so plain and styled titles match.
 */
@Composable
fun TextFragmentTVTitle(
    text: String, modifier: Modifier = Modifier, color: Color = CloudPalette.tvTitle, textAlign: TextAlign = TextAlign.Start
) = StyledText(text, modifier, color, 29.sp, FontWeight.Medium, TextUnit.Unspecified, textAlign, 34.sp)

@Composable
fun TextFragmentTVTitle(
    text: AnnotatedString, modifier: Modifier = Modifier, color: Color = CloudPalette.tvTitle, textAlign: TextAlign = TextAlign.Start
) = StyledText(text, modifier, color, 29.sp, FontWeight.Medium, TextUnit.Unspecified, textAlign, 34.sp)

/**
 * Sets only colour and centring; size, weight, spacing and line height come from the surrounding
 * text style. This form has no maxLines, unlike the String form further down, so styled
 * descriptions are never cut.
 */
@Composable
fun TextTVDescription(text: AnnotatedString, modifier: Modifier = Modifier) =
    StyledText(text, modifier, CloudPalette.description, TextUnit.Unspecified, null, TextUnit.Unspecified, TextAlign.Center, TextUnit.Unspecified)

/**
 * The 17sp on 21sp medium section style, identical in its AnnotatedString and String forms.
 */
@Composable
fun TextTVSection(text: AnnotatedString, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Start) =
    StyledText(text, modifier, CloudPalette.tvTitle, 17.sp, FontWeight.Medium, TextUnit.Unspecified, textAlign, 21.sp)

@Composable
fun TextTVSection(text: String, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Start) =
    StyledText(text, modifier, CloudPalette.tvTitle, 17.sp, FontWeight.Medium, TextUnit.Unspecified, textAlign, 21.sp)

@Composable
fun TextTVSectionTitle(text: String, modifier: Modifier = Modifier, color: Color = CloudPalette.tvTitle) =
    StyledText(text, modifier, color, 22.sp, FontWeight.Medium, TextUnit.Unspecified, TextAlign.Start, 26.sp)

/**
 * Uses the title metrics of 29sp on 34sp rather than the 17sp section size.
 */
@Composable
fun TextTVSectionPlans(text: AnnotatedString, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Start) =
    StyledText(text, modifier, CloudPalette.tvTitle, 29.sp, FontWeight.Medium, TextUnit.Unspecified, textAlign, 34.sp)

@Composable
fun TextTVSubtitle(text: String, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Start) =
    StyledText(text, modifier, CloudPalette.description, 17.sp, FontWeight.Medium, TextUnit.Unspecified, textAlign, 21.sp)

/**
 * fillMaxWidth comes after the caller's modifier, so a width the caller sets first still bounds
 * the text; with no such width, the text fills the available width.
 */
@Composable
fun TextLauncherTitle(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier.fillMaxWidth(), CloudPalette.white, 16.sp, FontWeight.Normal, 0.15.sp, TextAlign.Start, 24.sp)

/**
 * The only style here whose letter spacing the caller can change; it defaults to 0.4sp at a 12sp
 * size.
 */
@Composable
fun TextDescriptionSpaced(text: String, modifier: Modifier = Modifier, letterSpacing: TextUnit = 0.4.sp) =
    StyledText(text, modifier, CloudPalette.description, 12.sp, FontWeight.Medium, letterSpacing, TextAlign.Center, 14.sp)

/**
 * A null alignment leaves the surrounding style's alignment in place.
 */
@Composable
fun TextDescriptionLinkSpaced(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier, CloudPalette.descriptionLink, 12.sp, FontWeight.Medium, 0.4.sp, null, 14.sp)

@Composable
fun TextQualityPing(text: String, modifier: Modifier = Modifier, color: Color = CloudPalette.white) =
    StyledText(text, modifier, color, 20.sp, FontWeight.Bold, 0.4.sp, TextAlign.Start, 24.sp)

@Composable
fun TextDialogTitle(text: String, modifier: Modifier = Modifier, letterSpacing: TextUnit = 0.1.sp) =
    StyledText(text, modifier.fillMaxWidth(), CloudPalette.white, 16.sp, FontWeight.Medium, letterSpacing, TextAlign.Start, 24.sp)

/**
 * When isDisabled is true, the colour argument is ignored and CloudPalette.textSimpleDisabled is
 * used, so isDisabled = true with color = CloudPalette.link still draws in the disabled colour.
 * The String overload below has no isDisabled, so callers with plain strings choose the colour
 * themselves.
 */
@Composable
fun TextSimple(
    text: AnnotatedString, modifier: Modifier = Modifier, fontSize: TextUnit = 14.sp, lineHeight: TextUnit = 17.sp,
    fontWeight: FontWeight? = FontWeight.Normal, textAlign: TextAlign = TextAlign.Start, color: Color = CloudPalette.white,
    letterSpacing: TextUnit = 0.sp, isDisabled: Boolean = false, maxLines: Int = Int.MAX_VALUE
) = StyledText(
    text, modifier, if (isDisabled) CloudPalette.textSimpleDisabled else color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight,
    maxLines
)

/**
 * The defaults give white, start-aligned, normal-weight text at 14sp on 17sp lines, with no letter
 * spacing and no line limit.
 */
@Composable
fun TextSimple(
    text: String, modifier: Modifier = Modifier, fontSize: TextUnit = 14.sp, lineHeight: TextUnit = 17.sp,
    fontWeight: FontWeight? = FontWeight.Normal, textAlign: TextAlign = TextAlign.Start, color: Color = CloudPalette.white,
    letterSpacing: TextUnit = 0.sp, maxLines: Int = Int.MAX_VALUE
) = StyledText(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, maxLines)

/**
 * The largest style in the file: bold, link-coloured text at 33sp on 39sp lines.
 */
@Composable
fun TextTVAuthCode(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier, CloudPalette.link, 33.sp, FontWeight.Bold, 0.4.sp, TextAlign.Start, 39.sp)

/**
 * The smallest style: 10sp on 12sp lines, with alignment taken from the surrounding style.
 */
@Composable
fun TextTinyDescription(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier, CloudPalette.description, 10.sp, FontWeight.Normal, 0.sp, null, 12.sp)

@Composable
fun TextCardTitle(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier.fillMaxWidth(), CloudPalette.white, 20.sp, FontWeight.Medium, 0.4.sp, TextAlign.Start, 24.sp)

@Composable
fun TextCheckbox(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier, CloudPalette.white, 12.sp, FontWeight.Medium, 0.15.sp, null, 14.sp)

/**
 * Dialog body text in the description colour. TextDialogDescWhite below has the same metrics in
 * white, without fillMaxWidth and with an adjustable alignment.
 */
@Composable
fun TextDialogDesc(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier.fillMaxWidth(), CloudPalette.description, 14.sp, FontWeight.Normal, 0.25.sp, TextAlign.Start, 20.sp)

@Composable
fun TextDialogDescWhite(text: String, modifier: Modifier = Modifier, textAlign: TextAlign = TextAlign.Start) =
    StyledText(text, modifier, CloudPalette.white, 14.sp, FontWeight.Normal, 0.25.sp, textAlign, 20.sp)

@Composable
fun TextDialogLink(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier.fillMaxWidth(), CloudPalette.link, 14.sp, FontWeight.Normal, 0.25.sp, TextAlign.Start, 20.sp)

@Composable
fun TextDialogLinkTV(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier, CloudPalette.link, 17.sp, FontWeight.Medium, TextUnit.Unspecified, TextAlign.Start, 21.sp)

/**
 * The discount label, the only SemiBold style in the file.
 */
@Composable
fun TextDiscount(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier, CloudPalette.discount, 12.sp, FontWeight.SemiBold, 0.05.sp, TextAlign.Center, 19.sp)

@Composable
fun TextModalDialogTitle(text: String, modifier: Modifier = Modifier) =
    StyledText(text, modifier.fillMaxWidth(), CloudPalette.white, 24.sp, FontWeight.Normal, 0.4.sp, TextAlign.Start, 32.sp)

/** The label of the colourful button: the buttons' label style (TextButton). */
@Composable
fun BodyText(text: String, modifier: Modifier = Modifier, fontSize: TextUnit = 14.sp) = TextButton(text, modifier, fontSize)

/**
 * The String form of the description style. Text beyond maxLines is clipped, because no overflow
 * is given and Text clips by default.
 */
@Composable
fun TextTVDescription(text: String, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE) =
    StyledText(text, modifier, CloudPalette.description, TextUnit.Unspecified, null, TextUnit.Unspecified, TextAlign.Center, TextUnit.Unspecified, maxLines)

/** The TV description style over styled text. */
@Composable
fun TextTVAnnotatedDescription(annotatedString: AnnotatedString, modifier: Modifier = Modifier) =
    TextTVDescription(annotatedString, modifier)

/*
 * Defines the app's themed Compose buttons, each a Material Button with a fully rounded shape and
 * a label drawn by TextButton. PrimaryButton and SecondaryButton check BuildConfig.IS_TV and hand
 * TV builds to UnifiedTVButton; other builds get their own focus-styled button. Each focus-aware
 * button remembers a MutableInteractionSource and passes it to focusable, so
 * collectIsFocusedAsState reads that button's own focus. Focus drives a 40 to 50 dp height
 * animation over 300 ms and, in most variants, a background color animation. Ripple styling comes
 * from supplying a CloudRippleTheme through LocalRippleTheme around the Button.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import config.BuildConfig

/**
 * The TV branch passes only text, modifier, enabled and onClick, so iconRes takes effect only in
 * non-TV builds.
 */
@Composable
fun PrimaryButton(
    text: String, modifier: Modifier = Modifier, enabled: Boolean = true,
    iconRes: Int? = null, onClick: () -> Unit
) {
    // TV builds use the focus-driven button variant
    if (BuildConfig.IS_TV) {
        UnifiedTVButton(text, modifier, enabled, onClick)
    } else {
        // The source is remembered so it lives across recompositions. The same instance goes to
        // focusable below, which is how focus changes reach isFocused.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Focused buttons move toward infoBlue and unfocused ones toward accentTeal. No animation
        // spec is given here, so the color uses the default spec, while the height uses an
        // explicit tween(300).
        val color by animateColorAsState(if (isFocused) CloudPalette.infoBlue else CloudPalette.accentTeal)
        // The animated value is used as a minimum height. A focused button settles at no less than
        // 50 dp, but taller content can still grow it.
        val size by animateDpAsState(if (isFocused) 50.dp else 40.dp, tween(300))

        CompositionLocalProvider(
            LocalRippleTheme provides CloudRippleTheme(0.5f, CloudPalette.infoBlue)
        ) {
            // buttonColors takes its arguments in this order: background, content, disabled
            // background, disabled content. Only the enabled background is animated; the other
            // three are fixed palette colors.
            Button(
                onClick = onClick,
                modifier = modifier
                    .heightIn(min = size)
                    .focusable(interactionSource = interactionSource)
                    .focusTarget(),
                enabled = enabled,
                shape = RoundedCornerShape(100.dp),
                colors = ButtonDefaults.buttonColors(
                    color,
                    CloudPalette.buttonText,
                    CloudPalette.disabledBackground,
                    CloudPalette.disabledText
                )
            ) {
                // The icon is fixed at 16 dp. When disabled it is tinted iconDisabled; when
                // enabled the null filter keeps the drawable's own colors. The 8 dp spacer is
                // added only with an icon, so a text-only label has no offset.
                if (iconRes != null) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        colorFilter = if (!enabled) ColorFilter.tint(CloudPalette.iconDisabled) else null
                    )
                    Spacer(Modifier.width(8.dp))
                }
                TextButton(text)
            }
        }
    }
}

/**
 * gradientColors is a nullable pair of hex strings. When it is null, the theme's default
 * backgroundGradient is used instead.
 */
@Composable
fun ColorfulButton(
    text: String, modifier: Modifier = Modifier, enabled: Boolean = true,
    onClick: () -> Unit, gradientColors: Pair<String, String>?
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val height by animateDpAsState(if (isFocused) 50.dp else 40.dp, tween(300))

    // Unlike the other buttons, the animated height here is a maximum. The clip comes before the
    // background, so the gradient is cut to the pill shape. The alpha step dims the whole button,
    // label included, to 0.6 when disabled.
    val shaped = modifier
        .heightIn(max = height)
        .clip(RoundedCornerShape(100.dp))
        .alpha(if (enabled) 1f else 0.6f)
    val startColor = gradientColors?.first
    val endColor = gradientColors?.second
    // The pair's members are non-null Strings, so this check passes exactly when gradientColors
    // itself is non-null. Both strings then go through parseHexColor.
    val background = if (startColor != null && endColor != null) {
        shaped.gradientBackground(listOf(parseHexColor(startColor), parseHexColor(endColor)))
    } else {
        shaped.gradientBackground(CloudPalette.backgroundGradient)
    }

    // Background and disabled background are transparent so the modifier's gradient shows through,
    // and elevation is null so no shadow is drawn. The added clickable shares the interaction
    // source, draws no indication, and calls onClick only when enabled.
    Button(
        onClick = onClick,
        modifier = background
            .clickable(interactionSource = interactionSource, indication = null) { if (enabled) onClick() }
            .focusable(interactionSource = interactionSource)
            .focusTarget(),
        enabled = enabled,
        elevation = null,
        shape = RoundedCornerShape(100.dp),
        colors = ButtonDefaults.buttonColors(
            Color.Transparent,
            CloudPalette.buttonText,
            Color.Transparent,
            Color.White
        )
    ) {
        // The label carries its own clickable with the same source and the same enabled check. Its
        // font size is passed as 14.sp.
        BodyText(
            text,
            Modifier.clickable(interactionSource = interactionSource, indication = null) { if (enabled) onClick() },
            14.sp
        )
    }
}

/**
 * The background stays at onboardingBackground whatever the focus state; focus changes only the
 * minimum height.
 */
@Composable
fun OnboardingTVButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val size by animateDpAsState(if (isFocused) 50.dp else 40.dp, tween(300))

    CompositionLocalProvider(
        LocalRippleTheme provides CloudRippleTheme(0.5f, CloudPalette.infoBlue)
    ) {
        Button(
            onClick = onClick,
            modifier = modifier
                .heightIn(min = size)
                .focusable(interactionSource = interactionSource)
                .focusTarget(),
            enabled = enabled,
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                CloudPalette.onboardingBackground,
                CloudPalette.buttonText,
                CloudPalette.disabledBackground,
                CloudPalette.disabledText
            )
        ) {
            TextButton(text)
        }
    }
}

@Composable
fun UnifiedTVButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val size by animateDpAsState(if (isFocused) 50.dp else 40.dp, tween(300))
    // The colors run opposite to PrimaryButton's: here accentTeal marks the focused state and
    // buttonIdle the idle one.
    val color by animateColorAsState(if (isFocused) CloudPalette.accentTeal else CloudPalette.buttonIdle)

    CompositionLocalProvider(LocalRippleTheme provides CloudRippleTheme(0.5f, CloudPalette.infoBlue)) {
        Button(
            onClick = onClick,
            modifier = modifier
                .heightIn(min = size)
                .focusable(interactionSource = interactionSource)
                .focusTarget(),
            enabled = enabled,
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                color,
                CloudPalette.buttonText,
                CloudPalette.disabledBackground,
                CloudPalette.disabledText
            )
        ) {
            TextButton(text)
        }
    }
}

@Composable
fun SecondaryButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    // TV builds use the focus-driven button variant
    if (BuildConfig.IS_TV) {
        UnifiedTVButton(text, modifier, enabled, onClick)
    } else {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // The disabled background, buttonIdle, matches the unfocused enabled background. The
        // disabled content color matches the enabled one, secondaryText. As a result, a disabled
        // SecondaryButton looks like an unfocused enabled one.
        val color by animateColorAsState(if (isFocused) CloudPalette.textDim else CloudPalette.buttonIdle)
        val size by animateDpAsState(if (isFocused) 50.dp else 40.dp, tween(300))

        CompositionLocalProvider(LocalRippleTheme provides CloudRippleTheme(0.5f, CloudPalette.textDim)) {
            Button(
                onClick = onClick,
                modifier = modifier
                    .heightIn(min = size)
                    .focusable(interactionSource = interactionSource)
                    .focusTarget(),
                enabled = enabled,
                shape = RoundedCornerShape(100.dp),
                colors = ButtonDefaults.buttonColors(
                    color,
                    CloudPalette.secondaryText,
                    CloudPalette.buttonIdle,
                    CloudPalette.secondaryText
                )
            ) {
                TextButton(text)
            }
        }
    }
}

/**
 * This button has no interaction source and no focus animation. Its minimum height is fixed at 40
 * dp and its ripple is built from 0.12f and accentTeal.
 */
@Composable
fun TransparentButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) {
    CompositionLocalProvider(LocalRippleTheme provides CloudRippleTheme(0.12f, CloudPalette.accentTeal)) {
        Button(
            onClick = onClick,
            modifier = modifier.heightIn(min = 40.dp),
            enabled = enabled,
            elevation = null,
            shape = RoundedCornerShape(100.dp),
            colors = ButtonDefaults.buttonColors(
                Color.Transparent,
                CloudPalette.transparentText,
                Color.Transparent,
                CloudPalette.disabledText
            )
        ) {
            TextButton(text)
        }
    }
}

/**
 * Only the modifier and fontSize can be changed. Weight, centering, the 20 sp line height and the
 * 0.1 sp letter spacing are fixed for every button label that uses this composable.
 */
@Composable
fun TextButton(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp
) {
    Text(
        text = text, modifier = modifier, fontSize = fontSize,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp, letterSpacing = 0.1.sp
    )
}

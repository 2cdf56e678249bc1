/*
 * Defines the colour swatches once, then gives the role names the screens use. Each role is a
 * getter that returns a swatch or a fixed colour. Swatches are built from packed ARGB numbers with
 * alpha in the top byte. The role `white` and the swatch `White` would both get the JVM getter
 * name getWhite, so the role's getter is renamed getWhiteRole.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Color palette for the Cloud theme.
 */
object CloudPalette {
    val White: Color = Color(4294967295L)
    /**
     * This value is given as an Int, so it goes through Color(Int), which reads the same ARGB
     * layout as the Long form.
     */
    val WhiteAlpha15: Color = Color(654311423)
    val GrayE8E8E8: Color = Color(4293454056L)
    val GrayC4C5C6: Color = Color(4291085766L)
    val Gray959699: Color = Color(4287993497L)
    val Gray4F5055: Color = Color(4283387989L)
    val Gray37383E: Color = Color(4281808958L)
    val Gray37383EAlpha55: Color = Color(2352429118L)

    init {
        Color(4281019443L)
    }

    val Dark202127: Color = Color(4280295719L)

    init {
        Color(4279506204L)
    }

    val Dark0C0F12: Color = Color(4278980370L)
    val Blue5E6BF7: Color = Color(4284378103L)

    init {
        Color(4282103114L)
    }

    val OrangeFDB93E: Color = Color(4294818110L)
    val RedEF3D52: Color = Color(4293868882L)

    init {
        Color(4279674879L)
    }

    val Blue7678FE: Color = Color(4285954302L)
    val Blue2F3788: Color = Color(4281284488L)

    init {
        Color(4290086426L)
    }

    val Navy262C46: Color = Color(4280691782L)
    val Gray5F6378: Color = Color(4284441464L)

    init {
        LinearGradientBrush(
            listOf(
                Color(4294954779L),
                Color(4294936603L)
            ),
            -52.56f,
            0
        )
        LinearGradientBrush(
            listOf(
                Color(4285443317L),
                Color(4284765424L)
            ),
            -90f,
            0
        )
    }

    val GrayC4C4C4: Color = Color(4291085508L)
    val Dark0C0F12Alpha90: Color = Color(3859549970L)
    /**
     * This holds the same packed value as Dark0C0F12, so the two compare equal. It is still its
     * own literal, so editing Dark0C0F12 leaves it unchanged.
     */
    val Dark0C0F12Alt: Color = Color(4278980370L)
    /**
     * The aliases below point at other swatches by name, so they move when those swatches change.
     * Initializers run in declaration order, so each alias must stay below its source.
     */
    val Dark202127Alt: Color = Dark202127
    val Dark202127Alt2: Color = Dark202127Alt
    val OrangeFDB93EAlt: Color = OrangeFDB93E
    val Gray37383EAlt: Color = Gray37383E

    val PurpleGradient: List<Color> = listOf(
        Color(4289677823L),
        Color(4282989300L)
    )

    val WhiteAlt: Color = White

    init {
        Color(4292608080L)
    }

    // The names the screens give these colours (roles over the swatches above).
    @get:JvmName("getWhiteRole")
    val white: Color get() = White
    /**
     * Roles have no backing field and read their swatch on each access. Many roles share one
     * swatch (accent, blue, acceptButton and transparentText all read Blue5E6BF7), so changing
     * that swatch changes every role that uses it.
     */
    val black: Color get() = Color.Black
    val accentTeal: Color get() = Blue5E6BF7
    val accent: Color get() = Blue5E6BF7
    val acceptButton: Color get() = Blue5E6BF7
    val blue: Color get() = Blue5E6BF7
    val infoBlue: Color get() = Blue7678FE
    val primaryBlue: Color get() = Blue2F3788
    val link: Color get() = Blue7678FE
    val linkBlue: Color get() = Blue7678FE
    val descriptionLink: Color get() = Blue7678FE
    val tvTitle: Color get() = White
    val textSimple: Color get() = White
    val textColor: Color get() = White
    val buttonText: Color get() = White
    val description: Color get() = GrayC4C5C6
    val secondaryText: Color get() = GrayC4C5C6
    val textDim: Color get() = Gray959699
    val disabledText: Color get() = Gray959699
    val textSimpleDisabled: Color get() = Gray959699
    val iconDisabled: Color get() = Gray959699
    val transparentText: Color get() = Blue5E6BF7
    val disabledBackground: Color get() = Gray37383E
    val buttonIdle: Color get() = Gray37383E
    val surfaceDark: Color get() = Gray37383E
    val outlineGray: Color get() = Gray4F5055
    val divider: Color get() = Gray4F5055
    val brandNeutral: Color get() = Gray4F5055
    val grey_five_130: Color get() = Gray5F6378
    val primaryDark: Color get() = Dark0C0F12
    val background: Color get() = Dark0C0F12
    val brandPrimary: Color get() = Dark0C0F12
    val brandSecondary: Color get() = Dark202127
    val cardBackground: Color get() = Dark202127
    val onboardingBackground: Color get() = Navy262C46
    val offerwallBannerBackground: Color get() = Navy262C46
    val scrim: Color get() = Dark0C0F12Alpha90
    val loadingOverlay: Color get() = Dark0C0F12Alpha90
    val overlay: Color get() = Gray37383EAlpha55
    val errorRed: Color get() = RedEF3D52
    val successGreen: Color get() = Color(0xFF3DBE6B)
    val yellowStatus: Color get() = OrangeFDB93E
    val discount: Color get() = OrangeFDB93E
    val backgroundGradient: List<Color> get() = PurpleGradient
    /**
     * PurpleGradient is a fixed two-entry list, so this is its second colour.
     */
    val gradientEnd: Color get() = PurpleGradient.last()
}

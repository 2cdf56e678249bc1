package games.my.cloud.base.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Color palette for the Cloud theme.
 */
object CloudPalette {
    val White: Long = a.e_2.e(4294967295L)
    val WhiteAlpha15: Long = a.e_2.d(654311423)
    val GrayE8E8E8: Long = a.e_2.e(4293454056L)
    val GrayC4C5C6: Long = a.e_2.e(4291085766L)
    val Gray959699: Long = a.e_2.e(4287993497L)
    val Gray4F5055: Long = a.e_2.e(4283387989L)
    val Gray37383E: Long = a.e_2.e(4281808958L)
    val Gray37383EAlpha55: Long = a.e_2.e(2352429118L)

    /**
     * Kotlin runs init blocks and property initialisers in source order, so moving a block changes
     * when its call runs.
     */
    init {
        a.e_2.e(4281019443L)
    }

    val Dark202127: Long = a.e_2.e(4280295719L)

    init {
        a.e_2.e(4279506204L)
    }

    val Dark0C0F12: Long = a.e_2.e(4278980370L)
    val Blue5E6BF7: Long = a.e_2.e(4284378103L)

    init {
        a.e_2.e(4282103114L)
    }

    val OrangeFDB93E: Long = a.e_2.e(4294818110L)
    val RedEF3D52: Long = a.e_2.e(4293868882L)

    init {
        a.e_2.e(4279674879L)
    }

    val Blue7678FE: Long = a.e_2.e(4285954302L)
    val Blue2F3788: Long = a.e_2.e(4281284488L)

    init {
        a.e_2.e(4290086426L)
    }

    val Navy262C46: Long = a.e_2.e(4280691782L)
    val Gray5F6378: Long = a.e_2.e(4284441464L)

    /**
     * Each construction here runs once, on first access to CloudPalette.
     */
    init {
        LinearGradientBrush(
            listOf(
                Color(a.e_2.e(4294954779L)),
                Color(a.e_2.e(4294936603L))
            ),
            -52.56f,
            0
        )
        LinearGradientBrush(
            listOf(
                Color(a.e_2.e(4285443317L)),
                Color(a.e_2.e(4284765424L))
            ),
            -90f,
            0
        )
    }

    val GrayC4C4C4: Long = a.e_2.e(4291085508L)
    val Dark0C0F12Alpha90: Long = a.e_2.e(3859549970L)
    /**
     * Same literal as Dark0C0F12.
     */
    val Dark0C0F12Alt: Long = a.e_2.e(4278980370L)
    /**
     * These aliases read earlier properties, so they must stay below them; initialisers run top to
     * bottom.
     */
    val Dark202127Alt: Long = Dark202127
    val Dark202127Alt2: Long = Dark202127Alt
    val OrangeFDB93EAlt: Long = OrangeFDB93E
    val Gray37383EAlt: Long = Gray37383E

    /**
     * Two-stop gradient, in start-to-end order.
     */
    val PurpleGradient: List<Color> = listOf(
        Color(a.e_2.e(4289677823L)),
        Color(a.e_2.e(4282989300L))
    )

    val WhiteAlt: Long = White

    init {
        a.e_2.e(4292608080L)
    }
}

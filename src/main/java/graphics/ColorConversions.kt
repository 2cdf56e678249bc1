package graphics

import androidx.compose.ui.graphics.Color

/** Colour values as Compose keeps them. */
object ColorConversions {
    /** The packed Compose colour value of an ARGB int. */
    fun fromArgb(argb: Int): Long = Color(argb).value.toLong()
}

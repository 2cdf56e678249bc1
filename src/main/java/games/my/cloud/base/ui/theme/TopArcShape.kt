/*
 * Outlines a box whose top-right corner is rounded, using fixed pixel sizes that ignore density
 * and layout direction.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TopArcShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        return Outline.Generic(Path().apply {
            reset()
            lineTo(0f, size.height)
            lineTo(size.width, size.height)
            lineTo(size.width, 24f)
            val b = Rect(
                size.width - 24f, 0f,
                size.width, 24f
            )
            // For width 200, the arc box is (176, 0)–(200, 24). The path rises from (200, 24) to
            // the arc start (200, 12), then sweeps counterclockwise to (188, 0).
            arcTo(
                b,
                0f,
                -90f,
                false
            )
            lineTo(0f, 0f)
            close()
        })
    }
}

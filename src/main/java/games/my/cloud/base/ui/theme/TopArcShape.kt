package games.my.cloud.base.ui.theme

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.LayoutDirection

class TopArcShape : Shape {
    override fun createOutline(
        size: Long,
        layoutDirection: LayoutDirection,
        density: v0.b_2
    ): Outline {
        // Outline runs from the bottom-right corner up the right side to y = 24.
        return Outline.Generic(a.c_2.b().apply {
            a()
            m(c0.f_2.d(size), c0.f_2.b(size))
            m(c0.f_2.d(size), 24f)
            b.set(
                c0.f_2.d(size) - 24f, 0f,
                c0.f_2.d(size), 24f
            )
            // The oval fits the 24-unit box at the top-right corner; a -90° sweep from 0° rounds
            // only that corner.
            a.arcTo(
                b,
                0f,
                -90f,
                false
            )
            m(0f, 0f)
            close()
        })
    }
}

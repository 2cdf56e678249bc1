/*
 * Two-layer drawable with a transparent rounded fill underneath a rounded stroke of the given
 * width and color. Both layers share one corner radius. Their layer ids come from the companion,
 * and setFillColor uses that id to recolor the fill layer after construction.
 */
package app.ui.drawable3

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorInt
import android.view.View

class RoundedBorderDrawable(
    val context: Context,
    radius: Float,
    borderWidth: Int,
    @ColorInt borderColor: Int
) : LayerDrawable(arrayOf<Drawable>(ShapeDrawable(), ShapeDrawable())) {
    init {
        // cornerRadii takes an x,y pair for each of the four corners, which is why the array has
        // eight values, all equal to radius.
        val radii = FloatArray(8)
        for (i in radii.indices) {
            radii[i] = radius
        }
        val backgroundShape = GradientDrawable()
        backgroundShape.setColor(Color.TRANSPARENT)
        backgroundShape.setStroke(borderWidth, Color.TRANSPARENT)
        backgroundShape.cornerRadii = radii
        val borderShape = GradientDrawable()
        borderShape.setColor(Color.TRANSPARENT)
        borderShape.setStroke(borderWidth, borderColor)
        borderShape.cornerRadii = radii
        val fillId = backgroundLayerId
        // The placeholder ShapeDrawables from the constructor must get ids first, because
        // setDrawableByLayerId finds the layer to replace by id.
        setId(0, fillId)
        val borderId = borderLayerId
        setId(1, borderId)
        setDrawableByLayerId(fillId, backgroundShape)
        setDrawableByLayerId(borderId, borderShape)
    }

    fun setFillColor(@ColorInt color: Int) {
        val fillLayer = findDrawableByLayerId(backgroundLayerId)
        // The fill layer is normally the GradientDrawable set in init and takes setColor directly.
        // Any other drawable falls back to a MULTIPLY color filter.
        val shape = fillLayer as? GradientDrawable
        if (shape != null) {
            shape.setColor(color)
        } else {
            fillLayer.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }

    companion object {
        /**
         * generateViewId runs once when the companion is initialized, so all instances share these
         * two ids. backgroundLayerId is public, so other code can look up the fill layer.
         */
        val backgroundLayerId = View.generateViewId()
        private val borderLayerId = View.generateViewId()
    }
}

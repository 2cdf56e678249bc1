/*
 * Resolves every request to a square whose side is the larger screen dimension. For example, a
 * 1080x2400 display gives 2400x2400 pixels. Two resolvers are equal when their contexts are equal.
 */
package coil.size

import android.content.Context

class b_2(
    private val context: Context
) : SizeResolver {

    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics
        val screenSize = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = Dimension.Pixels(screenSize)
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is b_2 && context == other.context
    }

    override fun hashCode() = context.hashCode()
}

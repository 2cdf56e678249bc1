/*
 * Plain resolver that holds a view and a padding flag. Two resolvers for the same view and flag
 * compare equal and hash alike.
 */
package coil.size

import android.view.View

class RealViewSizeResolver<T : View>(
    override val view: T,
    override val subtractPadding: Boolean
) : ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RealViewSizeResolver<*> &&
            view == other.view &&
            subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        // Combines the two fields with a multiplier of 31, covering the same fields that equals
        // compares.
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}

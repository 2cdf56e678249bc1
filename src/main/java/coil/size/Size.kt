/*
 * Pairs a width and a height dimension; ORIGINAL leaves both undefined.
 */
package coil.size

data class Size(
    val width: Dimension,
    val height: Dimension
) {

    companion object {

        @JvmField val ORIGINAL = Size(width = Dimension.Undefined, height = Dimension.Undefined)
    }
}

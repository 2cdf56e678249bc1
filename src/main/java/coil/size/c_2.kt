/*
 * Resolver that returns the fixed size it was built with; two are equal when their sizes are
 * equal.
 */
package coil.size

class c_2(
    private val size: Size
) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is c_2 && size == other.size
    }

    override fun hashCode() = size.hashCode()
}

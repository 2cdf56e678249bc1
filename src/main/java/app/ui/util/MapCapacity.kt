package app.ui.util

/**
 * Sizes a hash map for an expected number of entries, so it holds them without growing (the load
 * factor is 0.75).
 */
open class MapCapacity {
    companion object {
        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int = when {
            expectedSize < 0 -> expectedSize
            expectedSize < 3 -> expectedSize + 1
            expectedSize < (1 shl 30) -> ((expectedSize / 0.75f) + 1f).toInt()
            else -> Int.MAX_VALUE
        }
    }
}

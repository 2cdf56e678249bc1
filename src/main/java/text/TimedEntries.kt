package text

/**
 * Entries kept at positions in time: the count of entries, the offset of each, the index of the
 * entry for a position and the entries that apply at a position.
 */
interface TimedEntries {
    fun indexFor(position: Long): Int
    fun listEntries(position: Long): List<Any>
    fun getOffset(index: Int): Long
    fun entryCount(): Int
}

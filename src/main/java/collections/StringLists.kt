package collections

/** Lists of strings kept as one comma-separated string. */
object StringLists {
    @JvmStatic
    fun join(items: List<String>): String = items.joinToString(",")
}

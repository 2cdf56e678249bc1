package util

object ListExtensions {
    /** [list] as an ArrayList (what an Intent's list extras take). */
    @JvmStatic
    fun <T> toArrayList(list: Collection<T>): ArrayList<T> = ArrayList(list)
}

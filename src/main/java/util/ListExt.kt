package util

/** A copy of the list as an ArrayList (what a Bundle takes). */
fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)

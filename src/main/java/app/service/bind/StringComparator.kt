package app.service.bind

internal class StringComparator : Comparator<String> {
    override fun compare(first: String, second: String): Int {
        // Uses natural String order, which compares UTF-16 code units and is therefore
        // case-sensitive.
        return first.compareTo(second)
    }
}

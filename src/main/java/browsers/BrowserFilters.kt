package browsers

/** A rule that picks browsers. */
fun interface BrowserFilter {
    fun accepts(browser: BrowserInfo): Boolean
}

object BrowserFilters {
    /** The browsers links prefer: the user's default one, else one that shows custom tabs. */
    val preferred: List<BrowserFilter> = listOf(
        BrowserFilter { it.isDefault },
        BrowserFilter { it.useCustomTab }
    )
}

package browsers

/** An installed browser: its package, whether it is the user's default and whether it shows custom tabs. */
class BrowserInfo(
    val packageName: String,
    val isDefault: Boolean,
    val useCustomTab: Boolean
)

package app.ui.util

import android.content.Context
import android.content.Intent
import games.my.mrgs.MRGSShareOptions

/** Small static helpers reached under this name: a share intent for the SDK, a null check for DI. */
object HashCombiner2 {

    /**
     * A plain-text ACTION_SEND: the title as subject; the description, link, image links and
     * hashtags (each prefixed with '#') as the text, one per line.
     */
    @JvmStatic
    fun createShareIntent(context: Context, options: MRGSShareOptions): Intent {
        val lines = ArrayList<String>()
        options.description?.takeIf { it.isNotBlank() }?.let { lines += it }
        options.link?.takeIf { it.isNotBlank() }?.let { lines += it }
        options.imageUrls?.filter { it.isNotBlank() }?.let { lines += it }
        options.hashtags?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }
            ?.let { tags -> lines += tags.joinToString(" ") { if (it.startsWith("#")) it else "#$it" } }
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            options.title?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            putExtra(Intent.EXTRA_TEXT, lines.joinToString("\n"))
        }
    }

    /** [value] itself; a null (a binding that gave nothing) throws. */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = requireNotNull(value) { "Cannot return null from a non-@Nullable provider" }
}

package text

object StringBuilderUtils {
    /** Joins the string forms of the parts, with nothing between them. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = buildString { parts.forEach { append(it) } }
}

package xowner

/**
 * Extra headers the API client adds to every request when [enabled]: header name to value.
 */
class XOwnerConfig(
    val enabled: Boolean,
    val values: Map<String, String>
) {
    companion object {
        /** No extra headers. */
        @JvmField
        val DEFAULT = XOwnerConfig(false, emptyMap())
    }
}

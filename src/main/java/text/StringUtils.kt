package text

/** String helpers of the mini-app SDK. */
object StringUtils {

    /** A missing string read as an empty one. */
    @JvmStatic
    fun normalize(value: String?): String = value.orEmpty()
}

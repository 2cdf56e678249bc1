package com.vk.common.api.generated

/**
 * Checks on the values of API method parameters.
 */
class InternalApiMethodCall {
    /**
     * Turns one list item into its parameter text; a number outside min..max is refused.
     */
    class sakcspm(private val min: Long, private val key: String, private val max: Long) : (Any?) -> CharSequence {
        override fun invoke(item: Any?): CharSequence {
            if (item is Number) {
                val value = item.toLong()
                require(value in min..max) { "Param $key not in $min..$max" }
            }
            return item.toString()
        }
    }
}

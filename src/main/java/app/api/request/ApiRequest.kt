package app.api.request

import com.vk.common.api.generated.ApiRequestSpec
import com.vk.common.api.generated.ApiResponseReader
import com.vk.dto.common.id.UserId

/**
 * Collects string parameters for one API method; version is fixed at "5.211" for every instance.
 */
class ApiRequest<T>(
    val methodName: String,
    val responseParser: ApiResponseReader<T>
) : ApiRequestSpec<T> {

    val version = "5.211"
    /**
     * Values are stored as strings; putting the same name again replaces the earlier value.
     */
    val params = hashMapOf<String, String>()

    override fun d() = methodName

    override fun b() = params

    override fun c() = responseParser

    override fun a() = version

    companion object {
        /**
         * Bit 4 of [mask] replaces [min] with Int.MIN_VALUE; bit 8 sets the upper bound to
         * Int.MAX_VALUE, otherwise it is 0.
         */
        @JvmStatic
        fun ApiRequest<*>.putIntWithDefaults(
            name: String,
            value: Int,
            min: Int,
            mask: Int
        ) {
            // The upper bound is 0 unless bit 8 is set, so mask 0 accepts only min..0; mask 12
            // accepts any Int.
            putIntInRange(
                value,
                if ((mask and 4) != 0) Int.MIN_VALUE else min,
                if ((mask and 8) != 0) Int.MAX_VALUE else 0,
                name
            )
        }

        /**
         * Bit 4 of [mask] replaces [min] with Long.MIN_VALUE; bit 8 sets the upper bound to
         * Long.MAX_VALUE, otherwise it is 0.
         */
        @JvmStatic
        fun ApiRequest<*>.putUserId(
            name: String,
            value: UserId?,
            min: Long,
            mask: Int
        ) {
            // A null id is skipped without a check, so the key stays absent.
            if (value == null) return
            val longValue = value.value
            val minValue: Long = if ((mask and 4) != 0) Long.MIN_VALUE else min
            val maxValue: Long = if ((mask and 8) != 0) Long.MAX_VALUE else 0L
            // For example, mask 8 with min 0 accepts 0..Long.MAX_VALUE, while mask 0 with min 5
            // accepts nothing.
            if (longValue !in minValue..maxValue) {
                throw IllegalArgumentException(
                    "Param $name not in $minValue..$maxValue"
                )
            }
            params[name] = longValue.toString()
        }
    }

    /**
     * Checks [value] is in range [min]..[max] and stores it into [params] with [name].
     */
    fun putIntInRange(value: Int, min: Int, max: Int, name: String) {
        // When min > max the range is empty and every value throws.
        if (value !in min..max) {
            throw IllegalArgumentException(
                "Param $name not in $min..$max"
            )
        }
        params[name] = value.toString()
    }

    /**
     * Checks length [value] is in range [min]..[max] and stores it into [params] with [name].
     * Won't be stored when [value] is null.
     */
    fun putStringInRange(min: Int, max: Int, name: String, value: String?) {
        // Null skips both the length check and the store.
        value ?: return
        val length = value.length
        // Length counts UTF-16 chars, not bytes.
        if (length !in min..max) {
            throw IllegalArgumentException(
                "Param $name not in $min..$max"
            )
        }
        params[name] = value
    }

    /**
     * Transforms [values] into a comma-separated list and puts it into [params].
     * Transformed string value is limited by length 2147483647
     */
    fun putStringList(name: String, values: Iterable<*>) {
        // Elements are joined via toString; an empty iterable stores "" because the lower bound is
        // 0.
        putStringInRange(0, Int.MAX_VALUE, name, values.joinToString(","))
    }

    /** [putStringInRange] under the name the API's request builders call it. */
    fun addParam(min: Int, max: Int, name: String, value: String?) = putStringInRange(min, max, name, value)

    /** [putStringInRange] under the name the API's request builders call it. */
    fun addStringParam(min: Int, max: Int, name: String, value: String?) = putStringInRange(min, max, name, value)

    /** [putStringList] under the name the API's request builders call it. */
    fun addParam(name: String, values: Iterable<*>) = putStringList(name, values)

    /** An int of at least [min] (no upper bound). */
    fun addIntParam(name: String, value: Int, min: Int) = putIntInRange(value, min, Int.MAX_VALUE, name)

    /** A user or group id of at least [min] (no upper bound, mask 8); a null id is left out. */
    fun addUserIdParam(name: String, value: UserId?, min: Long) = putUserId(name, value, min, 8)

    /** [putBoolean] under the name the API's request builders call it. */
    fun addBooleanParam(name: String, value: Boolean) = putBoolean(name, value)

    /**
     * Converts [value] into a string (0 for false, 1 for true) and puts it into [params].
     */
    fun putBoolean(name: String, value: Boolean) {
        params[name] = if (value) "1" else "0"
    }
}

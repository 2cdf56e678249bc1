/*
 * Keeps a string only when every predicate in a chain accepts it, and provides a Gson serializer
 * that writes just that string.
 */
package app.analytics.events

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ValidatedString(
    private val chain: List<ItemPredicate<String>>,
) {
    /**
     * An empty chain accepts every non-null string, because all() on an empty list is true.
     */
    constructor() : this(emptyList())

    var value: String? = null
        private set

    // A null value always clears; any other value is stored only if every predicate accepts it
    fun setIfValid(value: String?) {
        if (value == null) {
            this.value = null
            return
        }
        val isValid = chain.all { it.test(value) }
        // A rejected value leaves the previous one in place: with a max length of 3, setting "ab"
        // and then "abcd" keeps "ab".
        if (isValid) {
            this.value = value
        }
    }

    class Serializer2 : JsonSerializer<ValidatedString> {
        override fun serialize(o: ValidatedString?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            // Writes the bare string, or JSON null when either the holder or its value is null.
            return o?.value?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
        }
    }
}

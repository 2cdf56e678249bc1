package com.vk.superapp.api.generated

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.vk.dto.common.id.UserId
import java.lang.reflect.Type

object GsonHolder {
    /**
     * The default lazy mode is synchronized, so the Gson is built once on first access even when
     * several threads race. Later reads reuse that instance.
     */
    val gsonLazy: Lazy<Gson> = lazy(GsonTypeAdapters)

    // Built alongside the default instance but never exposed.
    private val gsonLazyWithAlternateContent = lazy(GsonTypeAdaptersAlt)

    /**
     * The first call triggers the full adapter registration and build, so the cost falls on
     * whichever caller arrives first.
     */
    val gson: Gson get() = gsonLazy.value

    /**
     * As a stateless object implementing () -> Gson, this can be passed straight to lazy. Each
     * invoke builds a fresh GsonBuilder, but lazy calls it only once.
     */
    private object GsonTypeAdapters : () -> Gson {
        override fun invoke(): Gson = GsonBuilder().apply {
            // The adapters of generated API DTOs stood here; those DTOs exist nowhere (GsonDtoAdapters.kt).
            // This is the only registration that differs from GsonTypeAdaptersAlt, where the flag
            // is true. The rest of the list must stay identical in both builders.
            registerTypeAdapter(UserId::class.java, UserId.UserIdAdapter(false))
            // Gson looks adapters up by exact Type. Kotlin non-null Boolean properties map to
            // primitive boolean and nullable ones to java.lang.Boolean, so both registrations are
            // needed for every field to use 1/0.
            registerTypeAdapter(Boolean::class.javaObjectType, BooleanTypeAdapter())
            registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
        }.create()
    }

    /**
     * This is the same registration list as GsonTypeAdapters, so any adapter added or removed
     * there must be changed here too.
     */
    private object GsonTypeAdaptersAlt : () -> Gson {
        override fun invoke(): Gson = GsonBuilder().apply {
            // The adapters of generated API DTOs stood here; those DTOs exist nowhere (GsonDtoAdapters.kt).
            // Here UserIdAdapter gets true; the default builder passes false. Every other adapter
            // must mirror GsonTypeAdapters.
            registerTypeAdapter(UserId::class.java, UserId.UserIdAdapter(true))
            registerTypeAdapter(Boolean::class.javaObjectType, BooleanTypeAdapter())
            registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
        }.create()
    }

    // Reads "1" or "true" as true and writes booleans as 1/0.
    class BooleanTypeAdapter : JsonDeserializer<Boolean?>, JsonSerializer<Boolean?> {
        /**
         * Anything that is not a JsonPrimitive, such as an object or array, is read as null rather
         * than false, so callers must handle a null Boolean.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Boolean? = if (json is JsonPrimitive) {
            // The match is exact and case-sensitive on the string form. For example, 1 and "true"
            // read as true, but 1.0 (which becomes "1.0"), "TRUE", 2 and "yes" all read as false.
            when (json.asString) {
                "1", "true" -> true
                else -> false
            }
        } else {
            null
        }

        /**
         * Only true writes 1; false and any null that reaches this method both write 0, so the
         * output is always numeric, never a JSON boolean.
         */
        override fun serialize(value: Boolean?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = JsonPrimitive(if (value == true) 1 else 0)
    }
}
